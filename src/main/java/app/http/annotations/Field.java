/*
 * Runtime-visible parameter annotation that names a field through a required value, with an
 * encoded flag that defaults to false.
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
public @interface Field {
    boolean encoded() default false;

    String value();
}
