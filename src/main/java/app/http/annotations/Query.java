/*
 * Runtime-visible parameter annotation with a value that defaults to empty and an encoding that
 * defaults to "binary".
 */
package app.http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Query {
    String encoding() default "binary";

    String value() default "";
}
