/*
 * Shows thoughts in a RecyclerView, each row with the quoted thought, its source, publish date and
 * an optional background picture loaded through Glide. The edit and delete buttons pass the
 * thought's id, kept as the view's tag, to a MenuEditDeleteListener, and tapping the source shows
 * it in a short toast. addData appends items, editData updates one in place and deleteThought
 * removes one, each followed by the notify calls the RecyclerView needs. The buttons are hidden in
 * rows created while Home.isTeacher is false.
 */
package iamm.com.little_millennium.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iamm.com.little_millennium.Home;
import iamm.com.little_millennium.R;
import iamm.com.little_millennium.url.student.ThoughtModel;
import iamm.com.little_millennium.utils.FontMaker;
import iamm.com.little_millennium.utils.MenuEditDeleteListener;

import java.util.List;

/**
 * Adapter over the caller's own ThoughtModel list. addData, deleteThought and editData all change
 * that list directly.
 */
public class ThoughtAdapter extends RecyclerView.Adapter<ThoughtAdapter.ThoughtHolder> {
    private List<ThoughtModel> thoughtModelList;
    private Context context;
    private MenuEditDeleteListener listener;
    /**
     * List size before the latest addData call, which is the first position of the newly added
     * range.
     */
    int previousLength = 0;

    public ThoughtAdapter(Context context, List<ThoughtModel> thoughtModelList, MenuEditDeleteListener listener) {
        this.thoughtModelList = thoughtModelList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThoughtHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_thought, viewGroup, false);
        return new ThoughtHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThoughtHolder thoughtHolder, int i) {
        // Wraps the text in quote marks padded with spaces, so Be kind is shown as " Be kind ".
        thoughtHolder.thought.setText("\" ".concat(thoughtModelList.get(i).getThought()).concat(" \""));
        thoughtHolder.tx_source.setText(thoughtModelList.get(i).getSource());
        // The source text itself is the tag, so the toast shows whatever source is bound to the
        // tapped row.
        thoughtHolder.tx_source.setTag(thoughtModelList.get(i).getSource());
        thoughtHolder.tx_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, view.getTag().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        thoughtHolder.published.setText(thoughtModelList.get(i).getPublishDate());
        if (thoughtModelList.get(i).getImage() != null) {
            // The URL is the school's thought image base from Home.getThoughtImageUrl with the
            // image name appended; no crop or rounding is applied here.
            Glide.with(context)
                    .load(Home.getThoughtImageUrl(Integer.parseInt(thoughtModelList.get(i).getIdSchool())).concat(thoughtModelList.get(i).getImage()))
                    .into(thoughtHolder.img_back_thoughts);

        } else {
            // Holders are recycled, so an earlier row's picture and any pending load are cleared.
            Glide.with(context).clear(thoughtHolder.img_back_thoughts);
        }

        // Ids are tagged on the buttons so each handler reports the thought bound to its row when
        // tapped.
        thoughtHolder.img_del.setTag(thoughtModelList.get(i).getIdThought());
        thoughtHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteSelected((Integer) view.getTag());
            }
        });
        thoughtHolder.img_edit.setTag(thoughtModelList.get(i).getIdThought());
        thoughtHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.editSelected((Integer) view.getTag());
            }
        });
    }

    /**
     * Appends after the existing items and announces just that range, then marks every row
     * changed; for example 10 existing and 5 new items insert positions 10 to 14 and then rebind
     * all 15.
     */
    public void addData(List<ThoughtModel> modelList) {
        previousLength = this.thoughtModelList.size();
        this.thoughtModelList.addAll(modelList);
        notifyItemRangeInserted(previousLength, this.thoughtModelList.size() - previousLength);
        notifyItemRangeChanged(0, this.thoughtModelList.size());
    }

    /**
     * Removes the first thought whose id matches and rebinds the rest for their new positions;
     * returns false and changes nothing when no thought has that id.
     */
    public boolean deleteThought(int id) {
        for (int i = 0; i < thoughtModelList.size(); i++) {
            if (thoughtModelList.get(i).getIdThought().intValue() == id) {
                notifyItemRemoved(i);
                thoughtModelList.remove(i);
                notifyItemRangeChanged(0, thoughtModelList.size());
                return true;
            }
        }
        return false;
    }

    /**
     * Copies source, image and text onto the stored thought with the same id, keeping its publish
     * date, and redraws only that row; an unknown id changes nothing.
     */
    public void editData(ThoughtModel thoughtModel) {
        for (int i = 0; i < thoughtModelList.size(); i++) {
            if (thoughtModelList.get(i).getIdThought().equals(thoughtModel.getIdThought())) {
                thoughtModelList.get(i).setSource(thoughtModel.getSource());
                thoughtModelList.get(i).setImage(thoughtModel.getImage());
                thoughtModelList.get(i).setThought(thoughtModel.getThought());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return thoughtModelList.size();
    }

    class ThoughtHolder extends RecyclerView.ViewHolder {

        private TextView published, tx_source, thought, week;
        private ImageView img_back_thoughts;
        private ImageButton img_del, img_edit;

        /**
         * Views are looked up and fonts applied once per holder, since neither depends on the
         * bound thought.
         */
        public ThoughtHolder(@NonNull View itemView) {
            super(itemView);
            img_del = itemView.findViewById(R.id.img_bt_delete);
            img_edit = itemView.findViewById(R.id.img_bt_edit);
            published = itemView.findViewById(R.id.tx_published);
            tx_source = itemView.findViewById(R.id.tx_source);
            thought = itemView.findViewById(R.id.tx_thought);
            week = itemView.findViewById(R.id.tx_week);
            img_back_thoughts = itemView.findViewById(R.id.img_back_thoughts);
            FontMaker.getInstance(context).MFont(published, 3);
            FontMaker.getInstance(context).MFont(tx_source, 3);
            FontMaker.getInstance(context).MFont(thought, 3);
            FontMaker.getInstance(context).MFont(week, 4);
            // Visibility is set only at creation, from Home.isTeacher at that moment.
            if (!Home.isTeacher) {
                img_del.setVisibility(View.GONE);
                img_edit.setVisibility(View.GONE);
            }
        }
    }
}
