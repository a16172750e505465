/*
 * Gathers one connection result per API key and completes a single task after the last report.
 * Seeding every key with null makes remaining count distinct keys. With no clients it starts at 0
 * and nothing here completes the task.
 */
package app.lifecycle.internal;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

import api.client.internal.ApiClient;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

/**
 * Collects a connection result per API key and completes a task once every key has reported.
 */
public final class ApiKeyResultCollector {

  public final ArrayMap<ApiKey<?>, ConnectionResult> results;
  public final ArrayMap<ApiKey<?>, String> serviceIds = new ArrayMap<>();
  public final TaskCompletionSource<Map<ApiKey<?>, String>> taskSource =
      new TaskCompletionSource<>();
  public int remaining;
  public boolean hasFailure = false;

  public ApiKeyResultCollector(Iterable<? extends ApiClient<?>> clients) {
    results = new ArrayMap<>();
    for (ApiClient<?> client : clients) {
      results.put(client.getApiKey(), null);
    }
    remaining = results.keySet().size();
  }

  public final Task<Map<ApiKey<?>, String>> getTask() {
    return taskSource.getTask();
  }

  public final void onClientResult(ApiKey<?> client, ConnectionResult result, @Nullable String serviceId) {
    results.put(client, result);
    serviceIds.put(client, serviceId);
    remaining--;
    if (!result.isSuccess()) {
      hasFailure = true;
    }
    // Example: with three keys where the second fails, the third report brings remaining to 0 with
    // hasFailure true, so the task fails with an AvailabilityException holding all three results;
    // with no failure it succeeds with serviceIds.
    if (remaining == 0) {
      if (hasFailure) {
        taskSource.setException(new AvailabilityException(results));
      } else {
        taskSource.setResult(serviceIds);
      }
    }
  }

  public final Set<ApiKey<?>> getKeys() {
    return results.keySet();
  }
}
