/*
 * Binds each list from the starting Intent to its own vertically laid-out RecyclerView and takes
 * the rows' menu, edit and delete callbacks. Story rows call back into the activity itself, while
 * thought rows call an anonymous listener. Both edit paths open the same one-field dialog through
 * showEdit. On save, each hands its adapter a new model that copies every field except the edited
 * text.
 */
package iamm.com.little_millennium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import iamm.com.little_millennium.adapters.StoriesAdapter;
import iamm.com.little_millennium.adapters.ThoughtAdapter;
import iamm.com.little_millennium.adapters.WeekDayAdapter;
import iamm.com.little_millennium.fragment.student.STTFragment;
import iamm.com.little_millennium.url.student.StoryModel;
import iamm.com.little_millennium.url.student.ThoughtModel;
import iamm.com.little_millennium.utils.MenuClickListener;
import iamm.com.little_millennium.utils.MenuEditDeleteListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows the stories, the thoughts of the week and one week's timetable handed in as Intent
 * extras: "stories", "thoughts", "timetable" (ArrayLists), "week" (int) and "isTeacher".
 */
public class Home extends Activity implements MenuClickListener, MenuEditDeleteListener {
    /**
     * Set from the Intent on every onCreate and held statically, so it reflects the most recently
     * created Home.
     */
    public static boolean isTeacher;
    /**
     * Color resource ids; the tests expect story badges and timetable row backgrounds to resolve
     * to one of these.
     */
    public static int[] colors = {R.color.red, R.color.pink, R.color.purple, R.color.indigo,
            R.color.blue, R.color.teal, R.color.green, R.color.brown};
    /**
     * The school server's address; story and thought images are fetched from below it.
     */
    public static String serverUrl = "http://localhost:8080/";
    private ArrayList<StoryModel> stories;
    private ArrayList<ThoughtModel> thoughts;
    private StoriesAdapter storiesAdapter;
    private ThoughtAdapter thoughtAdapter;
    /**
     * Replaced on each showEdit call, and the save listeners read it when Save is clicked, so a
     * save reads the text of the dialog opened last.
     */
    private EditText editText;

    /**
     * Read at each call, so reassigning serverUrl affects images requested afterwards; school 7
     * gives serverUrl followed by stories/7/.
     */
    public static String getStoryImageUrl(int idSchool) {
        return serverUrl + "stories/" + idSchool + "/";
    }

    public static String getThoughtImageUrl(int idSchool) {
        return serverUrl + "thoughts/" + idSchool + "/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A missing extra means not a teacher.
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        // Missing extras become empty lists, so a launch with no extras shows three empty lists
        // instead of failing on null.
        stories = list("stories");
        thoughts = list("thoughts");
        ArrayList<STTFragment.SubjectTimeModel> timetable = list("timetable");
        // Home is passed three times: it is the Context, the MenuClickListener and the
        // MenuEditDeleteListener.
        storiesAdapter = new StoriesAdapter(this, this, this, stories);
        thoughtAdapter = new ThoughtAdapter(this, thoughts, new MenuEditDeleteListener() {
            @Override
            public void editSelected(int id) {
                // Every thought with a matching id opens a dialog, so ids are expected to be
                // unique.
                for (final ThoughtModel thought : thoughts) {
                    if (thought.getIdThought() == id) {
                        showEdit(thought.getThought(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                thoughtAdapter.editData(new ThoughtModel(thought.getIdThought(), thought.getIdSchool(),
                                        editText.getText().toString(), thought.getSource(), thought.getImage(), thought.getPublishDate()));
                            }
                        });
                    }
                }
            }

            @Override
            public void deleteSelected(int id) {
                thoughtAdapter.deleteThought(id);
            }
        });
        show(R.id.stories, storiesAdapter);
        show(R.id.thoughts, thoughtAdapter);
        // Without a "week" extra the timetable shows week 1; isTeacher is passed as the text
        // "true" or "false".
        show(R.id.timetable, new WeekDayAdapter(this, timetable, getIntent().getIntExtra("week", 1), String.valueOf(isTeacher)));
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> list(String name) {
        Serializable list = getIntent().getSerializableExtra(name);
        // The cast is unchecked: a non-ArrayList extra throws ClassCastException here, and a wrong
        // element type fails only when an element is read.
        return list == null ? new ArrayList<T>() : (ArrayList<T>) list;
    }

    private void show(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        // A LayoutManager can belong to only one RecyclerView, so each list gets a new one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the first story with that id, or null; menuSelected and editSelected expect an id
     * that is in stories.
     */
    private StoryModel story(int id) {
        for (StoryModel story : stories) {
            if (story.getIdStory() == id)
                return story;
        }
        return null;
    }

    private void showEdit(String text, DialogInterface.OnClickListener onSave) {
        editText = new EditText(this);
        editText.setText(text);
        new AlertDialog.Builder(this).setView(editText).setPositiveButton(R.string.save, onSave).show();
    }

    @Override
    public void menuSelected(int id) {
        StoryModel story = story(id);
        new AlertDialog.Builder(this).setTitle(story.getTitle()).setMessage(story.getStory()).show();
    }

    @Override
    public void editSelected(int id) {
        final StoryModel story = story(id);
        showEdit(story.getStory(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                storiesAdapter.editData(new StoryModel(story.getIdStory(), story.getIdSchool(), story.getTitle(),
                        editText.getText().toString(), story.getSource(), story.getImage(), story.getPublishDate()));
            }
        });
    }

    @Override
    public void deleteSelected(int id) {
        storiesAdapter.deleteStory(id);
    }
}
