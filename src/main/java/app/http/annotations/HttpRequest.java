/*
 * Runtime-visible method annotation that requires a method string. It may also give a path, empty
 * by default, and a hasBody flag, false by default.
 */
package app.http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HttpRequest {
    boolean hasBody() default false;

    String path() default "";

    String method();
}
