package com.alrania.base.valid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Class-level constraint: no other row of the entity's table may hold the same values of the
 * named properties (the entity's own id is left out, so updates pass).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = FieldRepeatValidator.class)
public @interface FieldRepeat {

    String[] fields();

    String message() default "数据重复";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
