/*
 * Describes a device and app snapshot as kotlinx.serialization data classes, with @SerialName
 * mapping each property to a snake_case key. The top level nests three groups, and each group
 * holds an optional collectionError that defaults to null.
 */
package io.enode.link.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every top-level property lacks a default, so decoding fails if any key is missing; locale keeps
 * its property name as its key.
 */
@Serializable
data class DeviceInfo(
    @SerialName("build_properties") val buildProperties: Map<String, String>,
    @SerialName("build_version_properties") val buildVersionProperties: Map<String, String>,
    @SerialName("radio_version") val radioVersion: String,
    @SerialName("app_info") val appInfo: AppInfo,
    @SerialName("display_info") val displayInfo: DisplayInfo,
    @SerialName("total_ram_mb") val totalRamMb: Long,
    val locale: String,
    @SerialName("time_zone") val timeZone: String,
    @SerialName("device_type") val deviceType: DeviceType,
) {
    /**
     * Decoding fills in a null collectionError when the collection_error key is absent.
     */
    @Serializable
    data class AppInfo(
        @SerialName("package_name") val packageName: String,
        @SerialName("version_name") val versionName: String,
        @SerialName("version_code") val versionCode: Long,
        @SerialName("target_sdk") val targetSdk: Int,
        @SerialName("min_sdk") val minSdk: Int,
        @SerialName("collection_error") val collectionError: String? = null,

    )

    @Serializable
    data class DisplayInfo(
        @SerialName("density_dpi") val densityDpi: Int,
        @SerialName("width_pixels") val widthPixels: Int,
        @SerialName("height_pixels") val heightPixels: Int,
        val xdpi: Float,
        val ydpi: Float,
        @SerialName("density_scale") val densityScale: Float,
        @SerialName("collection_error") val collectionError: String? = null,
    )

    /**
     * Nothing here forces the four flags to be mutually exclusive.
     */
    @Serializable
    data class DeviceType(
        @SerialName("is_emulator") val isEmulator: Boolean,
        @SerialName("is_tv") val isTv: Boolean,
        @SerialName("is_watch") val isWatch: Boolean,
        @SerialName("is_automotive") val isAutomotive: Boolean,
        @SerialName("collection_error") val collectionError: String? = null,
    )
}
