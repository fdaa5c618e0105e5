/*
 * A WorkManager worker that, when run, stores true under "key_rate_cancel_time_reach" in KeyValue.
 */
package com.cylerex.rate

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * 时间到达后写入标记
 */
@Keep
class TimeReachWork(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        Log.d("cjslog", "time reach work")
        KeyValue.put("key_rate_cancel_time_reach", true)
        // It always reports success, so WorkManager never retries it.
        return Result.success()
    }
}
