/*
 * Runtime annotation for controller classes or handler methods; SecurityInterceptor reads it and
 * passes its value to the controller's sign check.
 */
package center.tech.zlsg.dip.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
@Documented
@Order(Ordered.HIGHEST_PRECEDENCE)
public @interface CheckSign {

	// Empty by default; a method-level value overrides the class-level one.
	String value() default "";
}
