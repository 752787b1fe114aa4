package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import encoding.PayloadEncoder;

/**
 * Collects log entries in batches and uploads them.
 */
class LogManager
{
    private static LogManager instance;
    private        LogFileStore logStorage;
    private        LogBatch     currentLog;
    private final  List<LogBatch> pendingLogs = new ArrayList<>();
    private        LoggingConfig loggingConfig = new LoggingConfig();
    /**
     * Stays null until init, and is empty when the API key is empty. Uploads return without
     * sending in both cases.
     */
    private        String logUrl = null;

    static LogManager getInstance()
    {
        if (instance == null)
        {
            instance = new LogManager();
        }
        return instance;
    }

    // Singleton
    private LogManager() {}

    private static String getLogDirectory()
    {
        // Stored logs are kept in one directory per API key.
        return QuadaRix.getAPIKey() + File.separator + "logs";
    }

    /**
     * Sets up the storage and the current batch, and uploads stored logs for the current API key.
     */
    void init(Context context)
    {
        // Context must be set
        if (context == null)
        {
            // Without a context currentLog stays null, so isActive is false and appendEntry drops
            // entries.
            return;
        }

        // Set up storage and logging state
        logStorage = new LogFileStore(context);
        logStorage.initialize();
        currentLog = new LogBatch(logStorage, QuadaRix.getAPIKey());

        // Build the URL to post against
        final String apiKey = QuadaRix.getAPIKey();

        // Only set URL if we have a key.
        logUrl = apiKey.isEmpty() ? apiKey : "https://logs.example/" + apiKey + "/api/logPackage";

        // Attempt to deserialize previous logdumps from disk. If we're not able to, delete the files.
        File[] files = DeeplinkOutcome.getDirectory(getLogDirectory()).listFiles();
        // Files that fail to parse or load as null are deleted. The first file stored under the
        // current key starts an upload of the whole directory and ends the scan.
        if (files != null)
        {
            for (File file : files)
            {
                LogBatch       logPackage;
                try
                {
                    logPackage = DeeplinkOutcome.load(file.getName(), getLogDirectory(), LogBatch.class);
                }
                catch (JsonSyntaxException ex)
                {
                    DeeplinkOutcome.delete(file.getName(), getLogDirectory());
                    continue;
                }


                if (logPackage == null)
                {
                    DeeplinkOutcome.delete(file.getName(), getLogDirectory());
                }
                else
                {
                    if (logPackage.getApiKey().equals(QuadaRix.getAPIKey()))
                    {
                        // If the API key matches, upload the stored logs and return.
                        uploadStoredLogs();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Applies a new logging config, purging the stored logs when logging is not allowed.
     */
    void applyConfig(LoggingConfig config)
    {
        // Stored even when null. A null config counts as logging not allowed, so later uploads
        // purge instead of sending.
        loggingConfig = config;
        if (config == null)
        {
            MPDebugLog.LogW("k1", "New LoggingConfig is null - assuming logging not allowed");
            purgeLogFiles();
        }
        else if (!config.isLoggingAllowed())
        {
            MPDebugLog.LogI("k1", "New LoggingConfig does not allow logging, purging logs");
            purgeLogFiles();
        }
    }

    /**
     * On other codes the batch is written to disk only while logging is allowed. It leaves
     * pendingLogs only once the file exists, so a failed save stays pending for flush.
     */
    private void handleUploadResponse(LogBatch logBatch, HttpResponse response, String method, int responseCode, String body)
    {
        // 200, 403, 412 and 451 end the upload: the batch is dropped and the stored logs are purged.
        if (responseCode == 200 || responseCode == 403 || responseCode == 412 || responseCode == 451)
        {
            synchronized (pendingLogs)
            {
                pendingLogs.remove(logBatch);
            }
            // Upload complete, delete the stored logs
            purgeLogFiles();
        }
        else
        {
            // If logging is enabled, offload payload to disk to increase chance of upload later.
            if (loggingConfig != null && loggingConfig.isLoggingAllowed())
            {
                final File file = DeeplinkOutcome.save(logBatch.getFileName(), getLogDirectory(), logBatch);
                if (file != null && file.exists())
                {
                    synchronized (pendingLogs)
                    {
                        pendingLogs.remove(logBatch);
                    }
                }
            }
        }
    }

    private void uploadLog(LogBatch logBatch)
    {
        // The batch stays in pendingLogs here while the stored files are purged.
        if (loggingConfig == null || !loggingConfig.isLoggingAllowed())
        {
            purgeLogFiles();
            return;
        }
        if (logUrl == null || logUrl.isEmpty())
        {
            return;
        }

        HttpResponse.HttpRequestBuilder  reqBuilder = new HttpResponse.HttpRequestBuilder(logUrl);
        reqBuilder.setMethod(2);
        reqBuilder.setContentType(1);

        // Ensure we don't get further fields added while we're encoding.
        String rawPayload;

        synchronized (logBatch)
        {
            rawPayload = PayloadEncoder.encode(MPJsonParser.toJson(logBatch));
        }

        reqBuilder.setBody(rawPayload);
        // The response comes back later through the callback.
        HttpClient.enqueue(reqBuilder.build(), ((response, method, responseCode, body) -> handleUploadResponse(logBatch, response, method, responseCode, body)));
    }

    /**
     * Called on a new event, this will append it to the log batch. If the log batch reports itself as eligible for upload, it will
     * switch to a new, blank one and enqueue the old one for uploading.
     */
    void appendEntry(ClickableCard clickableCard)
    {
        // Entries are dropped before init and after flush.
        if (currentLog == null)
        {
            return;
        }
        currentLog.addEntry(clickableCard);

        // Upload the batch once it reports itself as ready
        if (currentLog.isReadyForUpload())
        {
            // Closed first, so later entries go only to the new batch.
            currentLog.close();
            // Added before the request is enqueued, so the remove in the response handler finds
            // it.
            synchronized (pendingLogs)
            {
                pendingLogs.add(currentLog);
            }
            uploadLog(currentLog);
            currentLog = new LogBatch(logStorage, QuadaRix.getAPIKey());
        }
    }

    /**
     * Handles the response to uploading a stored log file. Check response code to see if the upload has been successful.
     */
    private void handleFileUploadResponse(File file, HttpResponse response, String method, int responseCode, String body)
    {
        // 200: upload successful, delete the file.
        // 403: purge all stored logs.
        switch (responseCode)
        {
            // Any code other than 200 and 403 leaves the file on disk, so a later uploadStoredLogs
            // sends it again.
            case 200:
                {
                    DeeplinkOutcome.delete(file.getName(), getLogDirectory());
                }
                break;
            case 403:
                {
                    purgeLogFiles();
                }
                break;
        }
    }

    /**
     * Upload all existing logs waiting for upload in the bucket directory.
     */
    private void uploadStoredLogs()
    {
        // Only continue if logging is enabled
        if (loggingConfig == null || !loggingConfig.isLoggingAllowed())
        {
            MPDebugLog.LogI("k1", "Logging is not enabled, purging logs");
            purgeLogFiles();
            return;
        }
        // Bail if we have no URL to post against.
        if (logUrl == null || logUrl.isEmpty())
        {
            return;
        }

        final File[] files         = DeeplinkOutcome.getDirectory(getLogDirectory()).listFiles();
        for (final File file : files)
        {
            // Each file gets its own request. Files that load as null are left on disk.
            final LogBatch logPackage = DeeplinkOutcome.load(file.getName(), getLogDirectory(), LogBatch.class);
            if (logPackage != null)
            {
                final HttpResponse.HttpRequestBuilder reqBuilder = new HttpResponse.HttpRequestBuilder(logUrl);
                reqBuilder.setMethod(2);
                reqBuilder.setContentType(1);
                // Ensure we don't get further fields added while we're encoding.
                String rawPayload;
                synchronized (logPackage)
                {
                    rawPayload = PayloadEncoder.encode(MPJsonParser.toJson(logPackage));
                }

                reqBuilder.setBody(rawPayload);
                HttpClient.enqueue(reqBuilder.build(), ((response, method, responseCode, body) -> handleFileUploadResponse(file, response, method, responseCode, body)));
            }
        }
    }

    /**
     * Purge all the existing logs in the bucket directory.
     */
    private void purgeLogFiles()
    {
        // Just get rid of the files.
        File[]     files        = DeeplinkOutcome.getDirectory(getLogDirectory()).listFiles();
        for (File file : files)
        {
            DeeplinkOutcome.delete(file.getName(), getLogDirectory());
        }
    }

    /**
     * This returns true when logging is active or false otherwise.
     */
    boolean isActive()
    {
        // True from a successful init until flush.
        return (currentLog != null);
    }

    /**
     * Marks the currently active batch as complete, stores the pending batches on disk
     * and uploads the stored logs.
     */
    void flush()
    {
        if (currentLog!= null)
        {
            currentLog.getSession().end();
        }
        synchronized (pendingLogs)
        {
            // currentLog may be null here, and is only added when set.
            if (currentLog != null)
            {
                pendingLogs.add(currentLog);
            }
        }
        if (loggingConfig != null && loggingConfig.isLoggingAllowed())
        {
            int pendingLogsSize  = pendingLogs.size();
            int successfulAdds   = 0;
            synchronized (pendingLogs)
            {
                for (LogBatch log : pendingLogs)
                {
                    if (log == null)
                    {
                        continue;
                    }
                    final File file = DeeplinkOutcome.save(log.getFileName(), getLogDirectory(), log);
                    if (file != null && file.exists())
                    {
                        successfulAdds++;
                    }
                }
            }
            // The pending list is cleared only if every batch was saved. After any failure all of
            // them stay pending.
            if (successfulAdds == pendingLogsSize)
            {
                synchronized (pendingLogs)
                {
                    pendingLogs.clear();
                }
            }
        }
        // Runs even when logging is not allowed, in which case it purges the stored files.
        uploadStoredLogs();
        // After a flush, appendEntry drops entries until init is called again.
        currentLog = null;
    }
}
