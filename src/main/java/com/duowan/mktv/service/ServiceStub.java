/*
 * An empty final class that has no fields, methods or behavior.
 */
package com.duowan.mktv.service;

public final class ServiceStub
{
}
