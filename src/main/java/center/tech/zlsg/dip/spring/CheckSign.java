package center.tech.zlsg.dip.spring;

import java.lang.annotation.Retention;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({ java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD })
@java.lang.annotation.Documented
@Order(Ordered.HIGHEST_PRECEDENCE)
public  @interface CheckSign {

	// Key handed to BaseCtl.adapterCheckSign; a method-level annotation overrides the class-level
	// one.
	String value() default "";
}
