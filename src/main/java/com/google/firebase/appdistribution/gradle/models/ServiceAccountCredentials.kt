package com.google.firebase.appdistribution.gradle.models

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential
import com.google.firebase.appdistribution.gradle.ApiEndpoints
import java.io.File
import java.io.IOException
import java.nio.file.Files

/** Represents Google Credentials */
class ServiceAccountCredentials private constructor(val googleCredential: GoogleCredential) {

  /**
   * The constructor is private, so fromFile is the only way to build an instance.
   */
  companion object {
    /**
     * Creates Google Credentials from a service account key file, scoped to the API scopes.
     *
     * @return A wrapped credential.
     * @throws IOException if the key file cannot be read or parsed.
     */
    @Throws(IOException::class)
    fun fromFile(credentials: File): ServiceAccountCredentials {
      // createScoped returns a new credential, so only the scoped copy gets wrapped.
      val credential =
        Files.newInputStream(credentials.toPath())
          .use { GoogleCredential.fromStream(it) }
          .createScoped(ApiEndpoints.SCOPES)
      return ServiceAccountCredentials(credential)
    }
  }
}
