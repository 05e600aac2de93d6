/*
 * Adds no members to NetworkMode; the five band singletons in this package extend it.
 */
package app.network;

import app.support3.NetworkMode;

public abstract class WifiBand extends NetworkMode {}
