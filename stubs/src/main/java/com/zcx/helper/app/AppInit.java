// Replaces the unpublished zcx helper library: application settings read by AppApplication.
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    boolean initialize() default false;

    boolean log() default false;

    /** the project name; also the default preferences file name */
    String name() default "";
}
