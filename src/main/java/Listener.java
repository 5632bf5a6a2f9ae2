/**
 * Callback for changes to a RecordSet and its selection; each event carries its flag.
 */
interface Listener
{
    /**
     * Notify about a change.
     * @param r record that changed
     * @param done flag passed along with the change
     */
    public void notifyChange(RecordSet r, boolean done);

    /**
     * Notify about a selection.
     * @param r record that is selected
     */
    public void select(RecordSet r);

    /**
     * Set the selection state.
     * @param r record that is selected
     * @param track flag passed along with the selection
     */
    public void setSelected(RecordSet r, boolean track);
}
