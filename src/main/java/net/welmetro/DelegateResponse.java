package net.welmetro;

import anetwork.channel.Response;

/**
 * Response of a request sent through a network delegate.
 */
public interface DelegateResponse extends Response {
}
