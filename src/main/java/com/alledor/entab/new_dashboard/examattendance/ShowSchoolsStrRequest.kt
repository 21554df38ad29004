/*
 * Volley POST string request whose form parameters and headers are both empty maps. The body
 * therefore carries no fields, and no extra headers are added. The reply reaches the supplied
 * listener as a String, and failures reach the error listener.
 */
package com.alledor.entab.new_dashboard.examattendance

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class ShowSchoolsStrRequest(
    url: String?,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {

    override fun getParams(): Map<String, String> {
        val LoginParams: MutableMap<String, String> = HashMap()
        return LoginParams
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        return headers
    }


}
