/*
 * Fetches recharge plans over Volley and sorts each plan entry into a labelled RechargePlan
 * according to its category text. The resulting list is stored in PlanCache.plans, and the outcome
 * goes to a ResultCallback as a status word (SUCCESS, FAILED, ELSE or ERROR) plus a message.
 * Callers get the single instance through getInstance and then call fetchPlans. The queued
 * PlanRequest delivers its reply to onResponse or its failure to onErrorResponse. Every fetch
 * shares the resultCallback and lastRequestInfo fields, which fetchPlans and its reply lambdas
 * write before either handler reads them.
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

/**
 * Singleton that requests recharge plans and turns the JSON reply into RechargePlan objects. It
 * implements both Response.ErrorListener and Response.Listener<String>; each request hands its
 * outcome to onResponse or onErrorResponse below, with the callback of the fetch that made it.
 */
public class RechargePlansLoader implements Response.ErrorListener, Response.Listener<String> {

    /**
     * Replaced by a new list at the start of every onResponse call. On the SUCCESS and FAILED
     * paths PlanCache.plans is set to this same list object, so a change made through either
     * reference shows in the other.
     */
    List<RechargePlan> plans;
    /**
     * Holds the last plan appended during parsing; it keeps that value after onResponse returns
     * and is not cleared between replies.
     */
    RechargePlan currentPlan;
    Context context;
    /**
     * Log tag for the debug output, which is written only when AppConfig.DEBUG is set; every log
     * call here uses Log.e.
     */
    public static final String TAG = "bif";
    RequestQueue requestQueue;
    /**
     * Set once by getInstance and never cleared in this class, so the loader and its request queue
     * are kept for as long as the class is loaded.
     */
    private static RechargePlansLoader instance;
    private static SessionStore sessionStore;
    ResultCallback resultCallback;
    /**
     * Base link followed by the parameter map's text, from the most recent fetchPlans call; it
     * reads "blank" until the first fetch.
     */
    private String lastRequestInfo = "blank";

    /**
     * Private so that getInstance is the only way to build the loader; every request it adds later
     * goes through the queue obtained here.
     */
    private RechargePlansLoader(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * The check-then-create has no locking, so only callers on a single thread are sure to share
     * one instance. The Context passed on later calls is ignored once the instance exists.
     */
    public static RechargePlansLoader getInstance(Context context) {
        if (null == instance) {
            instance = new RechargePlansLoader(context);
            sessionStore = new SessionStore(context);
        }
        return instance;
    }


    /**
     * Each reply goes to the callback of its own call, also when two fetches overlap. baseLink
     * and newParamsMap must not be null, because both are turned into text below even when
     * logging is off.
     */
    public void fetchPlans(final ResultCallback callback, final String baseLink, final Map<String, String> newParamsMap) {
        // Written here and again inside each lambda, because the handlers read the shared field
        // rather than a parameter. A fetch that starts after this one overwrites the field before
        // this reply arrives.
        resultCallback = callback;

        // Each lambda restores this call's callback and then runs the shared handler. That is how
        // the Volley listener methods, whose signatures take only the reply or the error, know
        // which callback to answer.
        PlanRequest planRequest = new PlanRequest(baseLink, newParamsMap,
                response -> { resultCallback = callback; onResponse(response); },
                error -> { resultCallback = callback; onErrorResponse(error); });
        if (AppConfig.DEBUG)
            Log.e(TAG, baseLink.toString() + newParamsMap.toString());
        // Stored before the request is queued so both reply handlers can attach it to the
        // exception they pass to CrashReporter.report.
        lastRequestInfo = baseLink.toString() + newParamsMap.toString();
        // Initial timeout of 300000 ms (five minutes) with one retry. With Volley's default
        // backoff multiplier of 1 the retry's timeout grows to 600000 ms, so a silent server can
        // delay the callback by about fifteen minutes in total.
        planRequest.setRetryPolicy(
                new DefaultRetryPolicy(300000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding to the queue returns at once; the result arrives later through one of the lambdas
        // above, so fetchPlans itself reports nothing to the callback.
        requestQueue.add(planRequest);
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list for each reply, so entries from an earlier reply are never mixed in.
            // PlanCache.plans still points at the previous list until it is reassigned further
            // down.
            plans = new ArrayList<>();
            // Three literal replies count as no data: "null", the empty string and "[]". They
            // report ELSE and leave PlanCache.plans untouched, even though this.plans was already
            // reset just above.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);

                // Fetch whole data if exists
                String status = "";
                // Status and Remark default to the empty string when absent, so a reply with no
                // Status takes the FAILED branch below.
                if (jsonObject.has("Status"))
                    status = jsonObject.getString("Status");

                String remark = "";
                if (jsonObject.has("Remark"))
                    remark = jsonObject.getString("Remark");

                // The comparison is exact and case-sensitive, so a Status of "Success" is treated
                // like any other failure.
                if (status.equals("SUCCESS")) {

                    // Info must be present when Status is SUCCESS: a missing key makes getString
                    // throw, and the reply ends as ERROR. getString coerces the value to text, so
                    // a nested object and a string containing JSON both parse here.
                    JSONObject infoJSONObject = new JSONObject(jsonObject.getString("Info"));

                    // Without a plans key the list stays empty, yet the code below still caches it
                    // and reports SUCCESS.
                    if (infoJSONObject.has("plans")) {

                        JSONArray planJSONArray = new JSONArray(infoJSONObject.getString("plans"));

                        // Entries are visited in reply order, and matched ones are appended in
                        // that order. An entry that is not a JSON object makes getJSONObject
                        // throw, which discards the whole reply as ERROR and leaves
                        // PlanCache.plans unchanged.
                        for (int i = 0; i < planJSONArray.length(); i++) {

                            JSONObject recordJSONObject = planJSONArray.getJSONObject(i);

                            // A missing category becomes "", which matches no branch, so that
                            // entry is dropped without any report.
                            String category = "";
                            if (recordJSONObject.has("category"))
                                category = recordJSONObject.getString("category");

                            // Branches are tested top to bottom with exact, case-sensitive equals,
                            // and the first equal one wins. Every branch reads the same three
                            // fields and differs only in the label passed last to RechargePlan.
                            if (category.equals("combo")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // For {"category":"combo","amount":"99"} this builds a plan with
                                // amount "99", empty benefit and validity, category "combo" and
                                // label "COMBO".
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "COMBO");
                                plans.add(currentPlan);

                            } else if (category.equals("data")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "DATA");
                                plans.add(currentPlan);

                            } else if (category.equals("frc")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "FRC");
                                plans.add(currentPlan);

                            } else if (category.equals("roaming")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "ROAMING");
                                plans.add(currentPlan);

                            } else if (category.equals("sms")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // The lowercase "sms" here and the "SMS" branch further down both
                                // receive the label "SMS", while the category field keeps each
                                // spelling as sent.
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "SMS");
                                plans.add(currentPlan);

                            } else if (category.equals("talktime")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // Likewise, "talktime" here and the first capitalised "Talktime"
                                // branch below both end with the label "TALKTIME".
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "TALKTIME");
                                plans.add(currentPlan);

                            } else if (category.equals("stv")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "STV");
                                plans.add(currentPlan);

                            } else if (category.equals("all rounder")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // Multi-word categories such as "all rounder" must match including
                                // their single inner space; a leading, trailing or doubled space
                                // leaves the entry unmatched.
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "ALL ROUNDER");
                                plans.add(currentPlan);

                            } else if (category.equals("unlimited")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "UNLIMITED");
                                plans.add(currentPlan);

                            } else if (category.equals("vas")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "VAS");
                                plans.add(currentPlan);

                            } else if (category.equals("2g/3g data")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // The slash is part of the category text, so "2g/3g data" and
                                // "3g/4g data" are separate categories with separate labels.
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "2G/3G DATA");
                                plans.add(currentPlan);

                            } else if (category.equals("isd")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "ISD");
                                plans.add(currentPlan);

                            } else if (category.equals("validity extension")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // Because matching uses equals rather than a prefix test,
                                // "validity extension" and "validity extension plans" each need
                                // their own branch, and neither one catches the other.
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "VALIDITY EXTENSION");
                                plans.add(currentPlan);

                            } else if (category.equals("validity extension plans")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "VALIDITY EXTENSION PLANS");
                                plans.add(currentPlan);

                            } else if (category.equals("combo vouchers")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "COMBO VOUCHERS");
                                plans.add(currentPlan);

                            } else if (category.equals("data plans")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "DATA PLANS");
                                plans.add(currentPlan);

                            } else if (category.equals("SMS")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "SMS");
                                plans.add(currentPlan);

                            } else if (category.equals("Talktime")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "TALKTIME");
                                plans.add(currentPlan);

                            } else if (category.equals("unlimited plans")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "UNLIMITED PLANS");
                                plans.add(currentPlan);

                            } else if (category.equals("roaming packs")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "ROAMING PACKS");
                                plans.add(currentPlan);

                            } else if (category.equals("3g/4g data")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "3G/4G DATA");
                                plans.add(currentPlan);

                            } else if (category.equals("frc/src")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "FRC/SRC");
                                plans.add(currentPlan);

                            } else if (category.equals("full talktime")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "FULL TALKTIME");
                                plans.add(currentPlan);

                            } else if (category.equals("international roaming")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "INTERNATIONAL ROAMING");
                                plans.add(currentPlan);

                            } else if (category.equals("isd pack")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "ISD PACK");
                                plans.add(currentPlan);

                            } else if (category.equals("smart recharge")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "SMART RECHARGE");
                                plans.add(currentPlan);

                            } else if (category.equals("Cricket Pack")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                // From this branch on, the label is the category text exactly as
                                // matched, mixed case included, instead of an uppercase form.
                                currentPlan = new RechargePlan(amount, benefit, validity, category, "Cricket Pack");
                                plans.add(currentPlan);

                            }else if (category.equals("JioPhone")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "JioPhone");
                                plans.add(currentPlan); }

                            else if (category.equals("JioPrime")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "JioPrime");
                                plans.add(currentPlan); }
                              else if (category.equals("Talktime")) {

                                String amount = "";
                                if (recordJSONObject.has("amount"))
                                    amount = recordJSONObject.getString("amount");
                                String benefit = "";
                                if (recordJSONObject.has("benefit"))
                                    benefit = recordJSONObject.getString("benefit");
                                String validity = "";
                                if (recordJSONObject.has("validity"))
                                    validity = recordJSONObject.getString("validity");

                                currentPlan = new RechargePlan(amount, benefit, validity, category, "Talktime");
                                plans.add(currentPlan);
                            }


                        }


                    }

                    // save plans in cache
                    PlanCache.plans = plans;
                    // The cache and this.plans now refer to the same list. SUCCESS is reported
                    // even when no entry matched and the list is empty.
                    resultCallback.onResult("SUCCESS", "Load");

                } else {
                    // A reply such as {"Status":"FAILURE"} ends here. The cache becomes the fresh
                    // list from the top of onResponse, so readers of PlanCache.plans no longer see
                    // plans from an earlier fetch.
                    PlanCache.plans = plans;
                    resultCallback.onResult("FAILED", "Data not found!");
                }
            } else {
                // ELSE leaves the cache as it was, unlike SUCCESS and FAILED, and sends no crash
                // report, unlike ERROR.
                resultCallback.onResult("ELSE", "No Record Found!");
            }
        } catch (Exception e) {
            // Any JSON failure above ends here with a fixed message, for example Info that is not
            // an object or plans that is not an array. Entries parsed before the failure are lost
            // because the cache assignment was never reached.
            resultCallback.onResult("ERROR", "Something wrong happening!!");
            // The exception passed to CrashReporter.report carries the request text and the raw
            // reply, not the caught exception e.
            CrashReporter.report(new Exception(lastRequestInfo + " " + response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }
        // Placed after the try, so when AppConfig.DEBUG is set the raw reply is printed on the
        // ELSE and ERROR paths too.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Turns a failed request into an ERROR result. The codes 404, 500, 503 and 504 each get their
     * own AppConfig message; any other code, or no reply at all, gets MSG_UNKNOWN_ERROR.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            int status = 0;
            NetworkResponse networkResponse = volleyError.networkResponse;

            // A request that got no reply at all has no networkResponse; its status stays 0 and
            // it gets MSG_UNKNOWN_ERROR.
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

            // Every HTTP failure reports the status word ERROR; only the message differs between
            // the four known codes and the rest.
            resultCallback.onResult("ERROR", message);
            if (AppConfig.DEBUG)
                Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
        } catch (Exception e) {
            // Reached if anything in the try throws; the callback then gets ERROR with the generic
            // message, and the crash report below still runs.
            e.printStackTrace();
            resultCallback.onResult("ERROR", AppConfig.MSG_UNKNOWN_ERROR);
        }
        // Outside the try, so it runs on every error path.
        CrashReporter.report(new Exception(lastRequestInfo + " " + volleyError.toString()));
    }

}
