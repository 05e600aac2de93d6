/*
 * Keeps a paused fetchRows call. invokeSuspend stores the resume value, sets label's sign bit and
 * calls fetchRows with null, 0, 0, null and false. savedVolume is not touched here.
 */
package app.player;

// Continuation of RowsFetcher.fetchRows.
public final class PlayerVolumeState extends dk.c_2 {
    public Object result;
    public Integer savedVolume;
    public int label;
    public final RowsFetcher owner;

    public PlayerVolumeState(RowsFetcher rowsFetcher, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = rowsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchRows(null, 0, 0, null, false, this);
    }
}
