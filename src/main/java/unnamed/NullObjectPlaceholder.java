package unnamed;

/**
 * Stands for a null result in AbstractLoaderTask.MemoryCache, so a cached null still counts as
 * available.
 */
public class NullObjectPlaceholder
{
    /**
     * The argument is ignored.
     */
    public NullObjectPlaceholder(Object ignored)
    {
    }
}
