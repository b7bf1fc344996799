/*
 * Enumerates upload outcomes: release created, updated or unmodified, plus an unspecified default.
 */
package com.google.firebase.appdistribution.gradle.models.uploadstatus

enum class UploadStatus {
  UPLOAD_RELEASE_RESULT_UNSPECIFIED,
  RELEASE_CREATED,
  RELEASE_UPDATED,
  RELEASE_UNMODIFIED
}
