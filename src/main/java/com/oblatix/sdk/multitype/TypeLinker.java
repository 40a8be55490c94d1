/*
 * Callback that MultiTypeAdapter asks, per item, which of the providers registered for that item's
 * class to use.
 */
package com.oblatix.sdk.multitype;

/**
 * Picks, for an item registered with several providers, the class of the provider that shows it.
 */
public interface TypeLinker<T> {

    Class<? extends BaseItemProvider<T, ?>> linkFor(T item);
}
