package storage;

/**
 * Settings of a DatabaseTaskStore (stands for transport-runtime's package-private
 * EventStoreConfig).
 */
public class StoreConfig {
}
