/*
 * Class-level annotation kept at runtime; its int value names an activity's layout resource for
 * reflective lookup.
 */
package com.hi.cat.libcommon.annatation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
activity layout 布局 注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActLayoutRes {
    int value();
}
