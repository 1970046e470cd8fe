package com.ct108.usersdk.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the dialog a UserCenter handler builds; DialogHostActivity looks handlers up by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectHandlerEvent {
	/**
	 * Compared with equals against the host's DialogString extra, so it must match exactly.
	 */
	String name();
}
