/*
 * Declares creating an initial state and transforming a state using an InterceptorChain.
 */
package unnamed;

public interface Interceptor {
    InterceptorState createState();

    InterceptorState intercept(InterceptorState state, InterceptorChain chain);
}
