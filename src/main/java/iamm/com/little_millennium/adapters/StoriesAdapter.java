/*
 * Shows stories in a RecyclerView, one row per StoryModel, with title, body, source, publish date
 * and an optional picture loaded through Glide. Taps on the title, body, source or read-more label
 * send the story id to the MenuClickListener, and the edit and delete buttons send it to the
 * MenuEditDeleteListener. Each of these views carries the id as its tag, and its click handler
 * reads the id back when it fires. The adapter keeps the caller's list and changes it in place
 * through deleteStory and editData, then sends the notify call the RecyclerView needs to redraw.
 * Edit and delete buttons are hidden in rows created while Home.isTeacher is false.
 */
package iamm.com.little_millennium.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import iamm.com.little_millennium.Home;
import iamm.com.little_millennium.R;
import iamm.com.little_millennium.url.student.StoryModel;
import iamm.com.little_millennium.utils.FontMaker;
import iamm.com.little_millennium.utils.MenuClickListener;
import iamm.com.little_millennium.utils.MenuEditDeleteListener;

import java.util.List;
import java.util.Random;

public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryHolder> {
    /**
     * The caller's list object itself; deleteStory and editData change it, so the caller sees the
     * same changes.
     */
    private List<StoryModel> storyModelList;
    private Context context;
    private MenuClickListener listener;
    private MenuEditDeleteListener menuEditDeleteListener;
    /**
     * Built once and reused for every picture: crop to fill the view, then round the corners with
     * an 8-pixel radius.
     */
    private RequestOptions requestOptions;

    /**
     * The first argument is the edit/delete listener and the second is the tap listener.
     */
    public StoriesAdapter(MenuEditDeleteListener menuEditDeleteListener, MenuClickListener listener, Context context, List<StoryModel> storyModelList) {
        this.listener = listener;
        this.menuEditDeleteListener = menuEditDeleteListener;
        this.storyModelList = storyModelList;
        this.context = context;
        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_positive_news, viewGroup, false);
        return new StoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder storyHolder, int i) {
        // Every text, tag and listener is set again on each bind because holders are reused across
        // positions; anything left unset would still show the previous row's story.
        storyHolder.news_title.setText(storyModelList.get(i).getTitle());
        storyHolder.news_desc.setText(storyModelList.get(i).getStory());
        // Label and source are joined directly, so a source of News Desk shows as "Source : News
        // Desk".
        storyHolder.source.setText("Source : ".concat(storyModelList.get(i).getSource()));
        // The publish date fills the format argument of the published_on string resource, so the
        // resource decides the wording around it.
        storyHolder.category.setText(context.getString(R.string.published_on, storyModelList.get(i).getPublishDate()));
        // The id travels as the view's tag, and the handler reads it from the tapped view, so it
        // reports the story bound to that row at click time.
        storyHolder.news_title.setTag(storyModelList.get(i).getIdStory());
        storyHolder.news_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.menuSelected((Integer) view.getTag());
            }
        });
        storyHolder.news_desc.setTag(storyModelList.get(i).getIdStory());
        storyHolder.news_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.menuSelected((Integer) view.getTag());
            }
        });
        storyHolder.source.setTag(storyModelList.get(i).getIdStory());
        storyHolder.source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.menuSelected((Integer) view.getTag());
            }
        });

        storyHolder.tx_label_read_more.setTag(storyModelList.get(i).getIdStory());
        storyHolder.tx_label_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.menuSelected((Integer) view.getTag());
            }
        });

        // Edit and delete report to the other listener; these buttons are bound even in rows where
        // they were hidden for non-teachers.
        storyHolder.img_edit.setTag(storyModelList.get(i).getIdStory());
        storyHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuEditDeleteListener.editSelected((Integer) view.getTag());
            }
        });
        storyHolder.img_del.setTag(storyModelList.get(i).getIdStory());
        storyHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuEditDeleteListener.deleteSelected((Integer) view.getTag());
            }
        });
        // A new random colour is picked on every bind, so a row's badge colour changes when it
        // scrolls back into view.
        storyHolder.category.getBackground().setColorFilter(ContextCompat.getColor(context, Home.colors[new Random().nextInt(Home.colors.length)]), PorterDuff.Mode.SRC_IN);
        // Rows without a picture hide the whole image frame; otherwise the URL is the school's
        // story image base from Home.getStoryImageUrl with the image name appended.
        if (storyModelList.get(i).getImage() != null) {
            storyHolder.frameLayout.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(Home.getStoryImageUrl(Integer.parseInt(storyModelList.get(i).getIdSchool())).concat(storyModelList.get(i).getImage()))
                    .apply(requestOptions)
                    .into(storyHolder.img_attach);
        } else {
            storyHolder.frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first story whose id matches and returns true; returns false and changes nothing
     * when no story has that id.
     */
    public boolean deleteStory(int id) {
        for (int i = 0; i < storyModelList.size(); i++) {
            if (storyModelList.get(i).getIdStory().intValue() == id) {
                notifyItemRemoved(i);
                storyModelList.remove(i);
                // Marks every remaining row as changed so rows after the removed one are rebound
                // for their new positions.
                notifyItemRangeChanged(0, storyModelList.size());
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the stored story with the same id, copies over source, title, image and text while
     * keeping fields such as the publish date, and redraws only that row; an unknown id changes
     * nothing.
     */
    public void editData(StoryModel storyModel) {
        for (int i = 0; i < storyModelList.size(); i++) {
            if (storyModelList.get(i).getIdStory().equals(storyModel.getIdStory())) {
                storyModelList.get(i).setSource(storyModel.getSource());
                storyModelList.get(i).setTitle(storyModel.getTitle());
                storyModelList.get(i).setImage(storyModel.getImage());
                storyModelList.get(i).setStory(storyModel.getStory());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return storyModelList.size();
    }

    /**
     * An inner class, not static, because it reads the adapter's context to apply fonts.
     */
    class StoryHolder extends RecyclerView.ViewHolder {
        private ImageButton img_del, img_edit;
        private TextView tx_label_read_more;
        private FrameLayout frameLayout;
        private TextView source, category, news_title, news_date, news_desc;
        private ImageView img_attach;

        public StoryHolder(@NonNull View itemView) {
            super(itemView);
            img_del = itemView.findViewById(R.id.img_bt_delete);
            img_edit = itemView.findViewById(R.id.img_bt_edit);
            tx_label_read_more = itemView.findViewById(R.id.tx_label_read_more);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            source = itemView.findViewById(R.id.tx_source);
            category = itemView.findViewById(R.id.tx_category);
            news_title = itemView.findViewById(R.id.news_title);
            news_date = itemView.findViewById(R.id.news_date);
            news_desc = itemView.findViewById(R.id.news_desc);
            img_attach = itemView.findViewById(R.id.img_news);
            // Fonts are applied once per holder, not per bind, since they do not depend on which
            // story is shown.
            FontMaker.getInstance(context).MFont(source, 2);
            FontMaker.getInstance(context).MFont(category, 3);
            FontMaker.getInstance(context).MFont(news_title, 4);
            FontMaker.getInstance(context).MFont(news_date, 3);
            FontMaker.getInstance(context).MFont(news_desc, 3);
            FontMaker.getInstance(context).MFont(tx_label_read_more, 3);
            // Visibility is decided only when the holder is created, from Home.isTeacher at that
            // moment; later binds do not change it.
            if (!Home.isTeacher) {
                img_del.setVisibility(View.GONE);
                img_edit.setVisibility(View.GONE);
            }
        }
    }
}
