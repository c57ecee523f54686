package com.alrania.base.valid;

import javax.validation.groups.Default;

/**
 * Validation group; extends Default so ungrouped constraints run too.
 */
public interface UpdateGroup extends Default {
}
