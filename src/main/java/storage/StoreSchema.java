package storage;

/**
 * Database schema of a DatabaseTaskStore (stands for transport-runtime's package-private
 * SchemaManager).
 */
public class StoreSchema {
}
