package com.alrania.base.validgroup;

public interface UpdateGroup {
}
