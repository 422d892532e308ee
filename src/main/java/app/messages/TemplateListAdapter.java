/*
 * Shows one row per entry in the static SendMessageState.uiItems list, using each entry's label as
 * the row text. Each holder is created with this adapter as its TemplateListAdapterListener, and
 * onTemplateSelected passes the row position on to the SendMessageAdapterListener given at
 * construction, which SendMessageFragment sets to itself.
 */
package app.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;

public final class TemplateListAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements TemplateListAdapterListener
{
  public final SendMessageAdapterListener listener;
  public final SendMessageState state;
  
  public TemplateListAdapter(SendMessageAdapterListener listener)
  {
    this.listener = listener;
    state = SendMessageState.instance;
  }
  
  @Override
  public final int getItemCount()
  {
    // Reads the shared list on each call, so the count matches the list that onBindViewHolder
    // indexes.
    return SendMessageState.uiItems.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    // The position indexes uiItems directly; the holder must be the ItemViewHolder created in
    // onCreateViewHolder.
    SendMessageItem item = SendMessageState.uiItems.get(position);
    ItemViewHolder holder = (ItemViewHolder)viewHolder;
    ((TextView)holder.rootView.findViewById(R.id.fragment_list_item_textview)).setText(item.label);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_list_item, parent, false);
    return new ItemViewHolder(view, this);
  }
  
  @Override
  public final void onTemplateSelected(int position)
  {
    listener.onTemplateClick(position);
  }
}
