package lib.reward.core.net;

/**
 * A reward call's answer under this package's name: see {@link app.reward.core.net.ApiCallback}.
 */
public abstract class ApiCallback<T> extends app.reward.core.net.ApiCallback<T> {
}
