/*
 * Turns process data into ProcessInfo records and writes log lines under the FirebaseCrashlytics
 * tag. createProcessInfo builds one record from raw values, while getRunningProcesses reads live
 * processes from ActivityManager and keeps those sharing this app's uid. The log helpers call
 * isLoggable before reaching Log.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import S4.ProcessInfo
import v2.ProcessInfoBuilder

object CrashLogger {
    // Bit 4 of defaultMask means the importance argument falls back to 0
    @JvmStatic
    fun createProcessInfo(
        pid: Int,
        importance: Int,
        defaultMask: Int,
        processName: String
    ): ProcessInfo {
        // For example, defaultMask 5 has bit 4 set, giving importance 0, while mask 3 keeps the
        // passed value.
        val resolvedImportance =
            if ((defaultMask and 4) != 0) 0
            else importance
        val builder = ProcessInfoBuilder(4, false)
        builder.processName = processName
        builder.pid = pid
        builder.importance = resolvedImportance
        builder.isCurrent = false
        return builder.build()
    }

    @JvmStatic
    fun getRunningProcesses(context: Context): ArrayList<ProcessInfo> {
        val myUid = context.applicationInfo.uid
        val myProcessName = context.applicationInfo.processName
        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty ArrayList rather than
        // null.
        return (am?.let {
            val processes =
                am.runningAppProcesses.orEmpty().toList()
            val processes2 = processes.filter {
                it.uid == myUid
            }
            processes2.map {
                val builder = ProcessInfoBuilder(4, false)
                builder.processName =
                    it.processName ?: throw NullPointerException("Null processName")
                builder.pid = it.pid
                builder.importance = it.importance
                // Only the entry whose name equals this app's main process name is marked as
                // current.
                builder.isCurrent = it.processName == myProcessName
                builder.build()
            }
        }
            ?: listOf()).let {
            ArrayList(it)
        }
    }

    /**
     * Levels of Log.INFO (4) and above always pass, while DEBUG and VERBOSE depend on the tag's
     * system log level.
     */
    fun isLoggable(level: Int) =
        4 <= level || Log.isLoggable("FirebaseCrashlytics", level)

    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) Log.d(
            "FirebaseCrashlytics",
            message,
            null
        )
    }

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) Log.v(
            "FirebaseCrashlytics",
            message,
            null
        )
    }

    fun logWarning(message: String, e: Exception?) {
        if (isLoggable(Log.WARN)) Log.w(
            "FirebaseCrashlytics",
            message,
            e
        )
    }
}
