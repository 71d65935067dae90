/*
 * Annotation kept at runtime, carrying a name string and an ignore flag, each with a default
 * value.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyOption {

	String name() default "\0";

	boolean ignore() default false;

}
