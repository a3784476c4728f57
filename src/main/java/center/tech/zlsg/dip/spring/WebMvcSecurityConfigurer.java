/*
 * Adds a new SecurityInterceptor for every request path. Extending WebMvcConfigurationSupport
 * makes Spring Boot's MVC auto-configuration back off.
 */
package center.tech.zlsg.dip.spring;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

@Configuration
public class WebMvcSecurityConfigurer extends WebMvcConfigurationSupport {
	
	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		InterceptorRegistration addInterceptor = registry.addInterceptor(new SecurityInterceptor());
		addInterceptor.addPathPatterns("/**");
	}
	
}
