/*
 * Interceptor that stops a request before its controller runs when that controller's sign check
 * fails. For a request mapped to a handler method, it reads CheckSign from the method and from the
 * controller class, chooses a key, and asks a BaseCtl controller to verify the request. A failed
 * check logs the URI and answers 403. OPTIONS requests are stopped before any of this.
 */
package center.tech.zlsg.dip.spring;

import center.tech.zlsg.dip.ctl.BaseCtl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SecurityInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(SecurityInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // No status is set on this path, so the response keeps its default.
        if (request.getMethod().equals("OPTIONS")) {
            // OPTIONS requests are not passed on to the handler
            return false;
        }

        String uri = request.getRequestURI();

        // Other handler types, such as static resource handlers, skip the sign check.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;

            Class<?> ctl = handlerMethod.getBeanType();
            Object bean = handlerMethod.getBean();

            CheckSign classSign = ctl.getAnnotation(CheckSign.class);
            CheckSign methodSign = handlerMethod.getMethodAnnotation(CheckSign.class);

            if (!checkSign(classSign, methodSign, bean, request, response)) {
                log.info(">>Annotation CheckSign sign error:" + uri);
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return false;
            }
        }

        // The adapter's default preHandle returns true, so the request proceeds.
        return super.preHandle(request, response, handler);
    }

    /**
     * Controllers that are not BaseCtl always pass. For BaseCtl, key is null when neither the
     * method nor the class carries CheckSign, and adapterCheckSign still runs with that null.
     */
    protected boolean checkSign(CheckSign classSign, CheckSign methodSign, Object bean, HttpServletRequest request,
                                HttpServletResponse response) throws Exception {

        if (bean instanceof BaseCtl) {
            String key = null;
            // Method annotation wins, e.g. class value a and method value b gives key b.
            if (null != methodSign) {
                key = methodSign.value();
            } else if (null != classSign) {
                key = classSign.value();
            }

            return ((BaseCtl) bean).adapterCheckSign(key, request, response);
        }

        return true;
    }
}
