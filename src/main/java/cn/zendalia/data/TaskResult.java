/*
 * Bundles a job with its data array and any error, for InternalHandler.
 */
package cn.zendalia.data;

final class TaskResult<Data> {
    AsyncJob task;
    Data[] data;
    Throwable error;
}
