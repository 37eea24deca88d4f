/*
 * Requests operator offers over Volley and turns the JSON reply into RechargePlan objects that all
 * carry one operator label. The list goes into PlanCache.plans, and the outcome goes to a
 * ResultCallback as a status word plus a message. One shared instance, made by getInstance, owns
 * the request queue. fetchOffers queues a PlanRequest whose reply goes to onResponse and whose
 * failure goes to onErrorResponse. Both handlers read the shared resultCallback and
 * lastRequestInfo fields, which fetchOffers writes before queueing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperatorOffersLoader implements Response.ErrorListener, Response.Listener<String> {

    List<RechargePlan> offers;
    RechargePlan currentOffer;
    Context context;
    public static final String TAG = "big";
    RequestQueue requestQueue;
    /**
     * Created on the first getInstance call and never cleared, so the Context passed on any later
     * call is ignored.
     */
    private static OperatorOffersLoader instance;
    private static SessionStore sessionStore;
    ResultCallback resultCallback;
    private String lastRequestInfo = "blank";

    private OperatorOffersLoader(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static OperatorOffersLoader getInstance(Context context) {
        if (null == instance) {
            instance = new OperatorOffersLoader(context);
            sessionStore = new SessionStore(context);
        }
        return instance;
    }


    public void fetchOffers(final ResultCallback callback, final String baseLink, final Map<String, String> newParamsMap) {
        resultCallback = callback;

        // Each lambda puts this call's callback back into the shared field before delegating, so a
        // later fetch that overwrote resultCallback cannot take over this reply.
        PlanRequest planRequest = new PlanRequest(baseLink, newParamsMap,
                response -> { resultCallback = callback; onResponse(response); },
                error -> { resultCallback = callback; onErrorResponse(error); });
        if (AppConfig.DEBUG)
            Log.e(TAG, baseLink.toString() + newParamsMap.toString());
        lastRequestInfo = baseLink.toString() + newParamsMap.toString();
        // Initial timeout of 10000 ms with one retry; with Volley's default backoff multiplier of
        // 1 the retry's timeout grows to 20000 ms.
        planRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(planRequest);
    }

    @Override
    public void onResponse(String response) {
        try {
            offers = new ArrayList<>();
            // The literal texts "null", "" and "[]" count as no data: they report ELSE and leave
            // PlanCache.plans untouched.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);

                // Fetch whole data if exists
                String status = "";

                String remark = "";
                if (jsonObject.has("Remark"))
                    remark = jsonObject.getString("Remark");

                if (jsonObject.has("Status"))
                    status = jsonObject.getString("Status");


                // Data is required: if the key is absent getString throws and the catch reports
                // ERROR. The value is coerced to text and reparsed, so a nested object and a
                // string holding JSON both work.
                JSONObject dataJSONObject = new JSONObject(jsonObject.getString("Data"));

                String id = "";
                if (dataJSONObject.has("Id"))
                    id = dataJSONObject.getString("Id");
                String opName = "";
                if (dataJSONObject.has("OpName"))
                    opName = dataJSONObject.getString("OpName");

                // As in the plans loader, a non-SUCCESS status caches an empty list and reports
                // FAILED. A SUCCESS reply without Info caches an empty list and reports SUCCESS.
                if (status.equals("SUCCESS") && jsonObject.has("Info")) {

                    JSONArray planJSONArray = new JSONArray(jsonObject.getString("Info"));

                    for (int i = 0; i < planJSONArray.length(); i++) {

                        JSONObject recordJSONObject = planJSONArray.getJSONObject(i);

                        String amount = "";
                        if (recordJSONObject.has("amount"))
                            amount = recordJSONObject.getString("amount");
                        String benefit = "";
                        if (recordJSONObject.has("benefit"))
                            benefit = recordJSONObject.getString("benefit");

                        // Every offer gets empty third and fourth fields plus the operator label,
                        // so OpName "X" with Id "7" yields "X ( 7 ) ". A missing amount or benefit
                        // stays as an empty string.
                        currentOffer = new RechargePlan(amount, benefit, "", "", opName + " ( " + id + " ) ");
                        offers.add(currentOffer);


                    }
                }

                // save offers in cache
                PlanCache.plans = offers;
                if (status.equals("SUCCESS"))
                    resultCallback.onResult("SUCCESS", "Load");
                else
                    resultCallback.onResult("FAILED", "Data not found!");
            } else {
                resultCallback.onResult("ELSE", "No Record Found!");
            }
        } catch (Exception e) {
            // Reached when the reply is not a JSON object, Data is not an object, Info is not an
            // array or an entry is not an object. In each of these cases PlanCache.plans keeps its
            // earlier value.
            resultCallback.onResult("ERROR", "Something wrong happening!!");
            CrashReporter.report(new Exception(lastRequestInfo + " " + response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            int status = 0;
            NetworkResponse networkResponse = volleyError.networkResponse;

            if (networkResponse != null) {

                status = networkResponse.statusCode;
            }

            // handle message here
            String message;
            if (status == 404) {
                message = AppConfig.MSG_NOT_FOUND;
            } else if (status == 500) {
                message = AppConfig.MSG_SERVER_ERROR;
            } else if (status == 503) {
                message = AppConfig.MSG_SERVICE_UNAVAILABLE;
            } else if (status == 504) {
                message = AppConfig.MSG_GATEWAY_TIMEOUT;
            } else {
                message = AppConfig.MSG_UNKNOWN_ERROR;
            }

            resultCallback.onResult("ERROR", message);
            if (AppConfig.DEBUG)
                Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onResult("ERROR", AppConfig.MSG_UNKNOWN_ERROR);
        }
        // Runs after the callback on every path, including when the try fails, so each network
        // failure produces one report tagged with the text of the latest fetchOffers call.
        CrashReporter.report(new Exception(lastRequestInfo + " " + volleyError.toString()));
    }

}
