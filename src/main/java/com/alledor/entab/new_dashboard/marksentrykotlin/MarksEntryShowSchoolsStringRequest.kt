/*
 * Volley POST request that delivers the response body as a String to the given listener and adds
 * no custom headers.
 */
package com.alledor.entab.new_dashboard.marksentrykotlin

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class MarksEntryShowSchoolsStringRequest(url: String, listener: Response.Listener<String>,
    errorListener: Response.ErrorListener) :StringRequest(Method.POST,url,listener,errorListener) {
    @Throws(
        AuthFailureError::class
    )
    override fun getHeaders(): Map<String, String> {
        val params: MutableMap<String, String> =
            HashMap()
        return params
    }

    /**
     * A new empty map is built on each call; with no entries, Volley's default getBody encodes
     * nothing, so the POST has no body.
     */
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()

        return params
    }

}
