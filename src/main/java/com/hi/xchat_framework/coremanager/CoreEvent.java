/*
 * Method annotation kept at runtime so that registerObject can find it by reflection and record
 * the method under the named client class.
 */
package com.hi.xchat_framework.coremanager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Description:a core event
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CoreEvent {
    // The key that notifyClients must be given for this method to be considered.
    Class<?> coreClientClass();
}
