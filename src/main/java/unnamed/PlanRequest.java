package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POSTs the params as the form body to baseLink and hands the reply on as a String.
 */
public class PlanRequest extends StringRequest {

    private final Map<String, String> params;

    public PlanRequest(String baseLink, Map<String, String> params,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, baseLink, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
