/*
 * Builds one DeviceInfo snapshot for diagnostics by running a set of independent collectors over
 * Build, the package manager, the display, memory, locale, time zone and UI mode. Nearly every
 * collector catches its own exceptions and returns fallback values such as empty strings,
 * "unknown", zeros or an error text, so a failing source leaves the other fields filled. The two
 * reflection collectors share stringifyValue to turn field values into strings. The object keeps
 * no state, and the collectors need no particular call order.
 */
package io.enode.link.util

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import io.enode.link.model.DeviceInfo
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.TimeZone

/**
 * Collects comprehensive device metadata for diagnostics.
 *
 * Uses reflection on [Build] to capture the available build properties,
 * recording an error string for any field that cannot be read.
 * Build.SERIAL is skipped.
 */
internal object DeviceInfoCollector {
    
    /**
     * Collects all device information.
     * @param context Application or Activity context
     * @return DeviceInfo containing all collected diagnostic data
     */
    fun collect(context: Context): DeviceInfo {
        // Arguments are evaluated top to bottom, but no collector reads another's result, so
        // reordering them only changes the order of system calls.
        return DeviceInfo(
            buildProperties = collectBuildProperties(),
            buildVersionProperties = collectBuildVersionProperties(),
            radioVersion = getRadioVersionSafely(),
            appInfo = collectAppInfo(context),
            displayInfo = collectDisplayInfo(context),
            totalRamMb = collectTotalRamMb(context),
            locale = collectLocale(),
            timeZone = collectTimeZone(),
            deviceType = collectDeviceType(context)
        )
    }
    
    /**
     * Collects the Build.* static fields using reflection, except SERIAL.
     * Fields that cannot be read are stored as an error string.
     */
    private fun collectBuildProperties(): Map<String, String> {
        // linkedMapOf keeps insertion order, so entries follow the order Class.fields returns them
        // in, which the JVM does not specify.
        val properties = linkedMapOf<String, String>()
        
        // Reflect all public Build fields
        Build::class.java.fields.forEach { field ->
            try {
                // Class.fields returns only public fields, including instance ones; non-static
                // fields are skipped without an entry because get(null) has no instance to read
                // them from.
                if (Modifier.isStatic(field.modifiers)) {
                    // Skip SERIAL
                    if (field.name == "SERIAL") {
                        // return@forEach ends only this lambda call, acting like continue, so
                        // SERIAL gets no entry at all, not even an error string.
                        return@forEach
                    }
                    val value = field.get(null)
                    properties[field.name] = stringifyValue(value)
                }
            } catch (e: SecurityException) {
                // A failing field is stored under its own name as "error: " plus the message, and
                // the loop goes on; a null message gives "error: null". All three catch branches
                // store the same text.
                properties[field.name] = "error: ${e.message}"
            } catch (e: IllegalAccessException) {
                properties[field.name] = "error: ${e.message}"
            } catch (e: Exception) {
                properties[field.name] = "error: ${e.message}"
            }
        }
        
        return properties
    }
    
    /**
     * Collects all Build.VERSION.* static fields using reflection.
     * Fields that cannot be read are stored as an error string.
     */
    private fun collectBuildVersionProperties(): Map<String, String> {
        // Same scheme as collectBuildProperties, applied to the nested Build.VERSION class, with
        // no field skipped.
        val properties = linkedMapOf<String, String>()
        
        // Reflect all Build.VERSION fields
        Build.VERSION::class.java.fields.forEach { field ->
            try {
                if (Modifier.isStatic(field.modifiers)) {
                    val value = field.get(null)
                    // For example, SDK_INT 34 is stored as "34" and CODENAME keeps its string
                    // value unchanged.
                    properties[field.name] = stringifyValue(value)
                }
            } catch (e: SecurityException) {
                properties[field.name] = "error: ${e.message}"
            } catch (e: IllegalAccessException) {
                properties[field.name] = "error: ${e.message}"
            } catch (e: Exception) {
                properties[field.name] = "error: ${e.message}"
            }
        }
        
        return properties
    }
    
    /**
     * Safely converts any value to a string representation.
     * Handles arrays, null, and custom toString() implementations.
     */
    private fun stringifyValue(value: Any?): String {
        // null becomes "", so a missing value and an empty string look the same in the resulting
        // maps.
        return when {
            value == null -> ""
            // Object arrays of any element type are joined with commas and no spaces, so
            // SUPPORTED_ABIS holding arm64-v8a and armeabi-v7a becomes "arm64-v8a,armeabi-v7a".
            value is Array<*> -> value.joinToString(",")
            value is IntArray -> value.joinToString(",")
            value is LongArray -> value.joinToString(",")
            value is FloatArray -> value.joinToString(",")
            value is DoubleArray -> value.joinToString(",")
            value is BooleanArray -> value.joinToString(",")
            else -> value.toString()
        }
    }
    
    
    /**
     * Gets radio version, handling potential failures.
     * Note: Build.getRadioVersion() can return null or throw on some devices.
     */
    private fun getRadioVersionSafely(): String {
        return try {
            // A null radio version becomes "", matching the empty-value convention of
            // stringifyValue.
            Build.getRadioVersion() ?: ""
        } catch (e: Exception) {
            "error: ${e.message}"
        }
    }
    
    /**
     * A failed package lookup only blanks the version fields, because getPackageInfoSafely returns
     * null; the outer catch covers failures reading the context itself and reports them in
     * collectionError.
     */
    private fun collectAppInfo(context: Context): DeviceInfo.AppInfo {
        return try {
            val packageManager = context.packageManager
            val packageId = context.packageName
            val packageInfo = getPackageInfoSafely(packageManager, packageId)
            val appInfo = context.applicationInfo
            
            // versionName falls back to "unknown" when the package info or its versionName is
            // null; versionCode then comes out as 0.
            DeviceInfo.AppInfo(
                packageName = packageId,
                versionName = packageInfo?.versionName ?: "unknown",
                versionCode = getVersionCode(packageInfo),
                targetSdk = appInfo.targetSdkVersion,
                minSdk = appInfo.minSdkVersion
            )
        } catch (e: Exception) {
            DeviceInfo.AppInfo(
                packageName = "unknown",
                versionName = "unknown",
                versionCode = 0L,
                targetSdk = 0,
                minSdk = 0,
                collectionError = "${e.javaClass.simpleName}: ${e.message}"
            )
        }
    }
    
    @Suppress("DEPRECATION")
    private fun getPackageInfoSafely(packageManager: PackageManager, packageId: String): PackageInfo? {
        return try {
            // The PackageInfoFlags overload exists only from API 33; older devices use the
            // int-flags overload. Flags 0 request no extra data.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(packageId, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageId, 0)
            }
        } catch (e: Exception) {
            // This includes NameNotFoundException; the null feeds the "unknown" and 0 fallbacks in
            // collectAppInfo.
            null
        }
    }
    
    private fun getVersionCode(packageInfo: PackageInfo?): Long {
        if (packageInfo == null) return 0L
        return try {
            // From API 28, longVersionCode packs versionCodeMajor into the high 32 bits; with no
            // major set, a versionCode of 42 gives 42, the same as the widened int used on older
            // devices.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            0L
        }
    }
    
    private fun collectDisplayInfo(context: Context): DeviceInfo.DisplayInfo {
        return try {
            // A null or mismatched service makes this cast throw, which lands in the zero-filled
            // fallback below.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            
            // getRealMetrics reports the full display size without subtracting system decorations.
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            
            DeviceInfo.DisplayInfo(
                densityDpi = displayMetrics.densityDpi,
                widthPixels = displayMetrics.widthPixels,
                heightPixels = displayMetrics.heightPixels,
                xdpi = displayMetrics.xdpi,
                ydpi = displayMetrics.ydpi,
                densityScale = displayMetrics.density
            )
        } catch (e: Exception) {
            // All numbers are zero here, so readers should check collectionError rather than treat
            // 0 dpi as a real reading.
            DeviceInfo.DisplayInfo(
                densityDpi = 0,
                widthPixels = 0,
                heightPixels = 0,
                xdpi = 0f,
                ydpi = 0f,
                densityScale = 0f,
                collectionError = "${e.javaClass.simpleName}: ${e.message}"
            )
        }
    }
    
    private fun collectTotalRamMb(context: Context): Long {
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Integer division truncates: 8,000,000,000 bytes / 1,048,576 gives 7629 MB, not
            // 7629.39.
            memoryInfo.totalMem / (1024 * 1024)
        } catch (e: Exception) {
            0L
        }
    }
    
    private fun collectLocale(): String {
        return try {
            // For example "en-US"; a locale without a country yields a trailing dash such as
            // "en-".
            val locale = Locale.getDefault()
            "${locale.language}-${locale.country}"
        } catch (e: Exception) {
            "unknown"
        }
    }
    
    private fun collectTimeZone(): String {
        return try {
            // Returns the zone ID, for example "Europe/Berlin".
            TimeZone.getDefault().id
        } catch (e: Exception) {
            "unknown"
        }
    }
    
    private fun collectDeviceType(context: Context): DeviceInfo.DeviceType {
        return try {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Only television, watch and car are compared below; any other mode type, such as
            // normal or desk, leaves all three flags false.
            val uiMode = uiModeManager.currentModeType
            
            DeviceInfo.DeviceType(
                isEmulator = isEmulator(),
                isTv = uiMode == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION,
                isWatch = uiMode == android.content.res.Configuration.UI_MODE_TYPE_WATCH,
                isAutomotive = uiMode == android.content.res.Configuration.UI_MODE_TYPE_CAR
            )
        } catch (e: Exception) {
            // On failure isEmulator is reported false too, even though it does not depend on
            // UiModeManager.
            DeviceInfo.DeviceType(
                isEmulator = false,
                isTv = false,
                isWatch = false,
                isAutomotive = false,
                collectionError = "${e.javaClass.simpleName}: ${e.message}"
            )
        }
    }
    
    private fun isEmulator(): Boolean {
        // Returns true if any single check matches; the checks are case-sensitive, and BRAND and
        // DEVICE must both start with "generic" to count together. A build matching none of these
        // strings reads as a real device.
        return android.os.Build.FINGERPRINT.startsWith("generic") ||
               android.os.Build.FINGERPRINT.startsWith("unknown") ||
               android.os.Build.MODEL.contains("google_sdk") ||
               android.os.Build.MODEL.contains("Emulator") ||
               android.os.Build.MODEL.contains("Android SDK built for x86") ||
               android.os.Build.MANUFACTURER.contains("Genymotion") ||
               (android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic")) ||
               "google_sdk" == android.os.Build.PRODUCT
    }
}
