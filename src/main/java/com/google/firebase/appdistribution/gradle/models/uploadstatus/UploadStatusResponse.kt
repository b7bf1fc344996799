/*
 * Gson maps the JSON keys done, response and error onto these fields, and absent response or error
 * keys leave them null.
 */
package com.google.firebase.appdistribution.gradle.models.uploadstatus

import com.google.gson.annotations.SerializedName

data class UploadStatusResponse(
  @SerializedName("done") val isDone: Boolean,
  @SerializedName("response") val response: WrappedResponse? = null,
  @SerializedName("error") val error: UploadStatusError? = null
)
