/*
 * Boots the Spring application from this package and turns on Spring's scheduling support for
 * @Scheduled methods.
 */
package center.tech.zlsg.dip;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class DipApplication {

	public static void main(String[] args) {
		SpringApplication.run(DipApplication.class, args);
	}
}
