/*
 * Drives the continue-watching view model through its full cycle and follows its item list after
 * each change. The changes are insert, insert again with the same content id, update, a second
 * item, delete by id and delete all.
 */
package com.weltatec.moviflix.database.continueWatching;

import static com.weltatec.moviflix.database.LiveDataWait.await;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingViewModelTest {

    /**
     * Fills the fields the store keeps. The test then reads them back through other getters: name
     * comes back as getTitle, type as getServerType and vType as getCategoryType.
     */
    private static ContinueWatchingModel item(String id, String name, long position) {
        ContinueWatchingModel item = new ContinueWatchingModel();
        item.setContentId(id);
        item.name = name;
        item.setPosition(position);
        item.setType("mp4");
        item.vType = "movie";
        return item;
    }

    @Test
    public void storeKeepsOneRowPerContentId() throws Exception {
        ContinueWatchingViewModel viewModel = new ContinueWatchingViewModel(RuntimeEnvironment.getApplication());
        LiveData<List<ContinueWatchingModel>> items = viewModel.getAllItems();
        // Waiting for the empty list first makes sure the database starts with no rows.
        await(items, List::isEmpty);

        viewModel.insert(item("7", "First", 100));
        await(items, list -> list.size() == 1 && list.get(0).getPosition() == 100);
        // Inserting content id "7" again leaves one row, with the second insert's name and
        // position 200.
        viewModel.insert(item("7", "Again", 200));
        ContinueWatchingModel stored = await(items, list -> list.size() == 1 && list.get(0).getPosition() == 200).get(0);
        assertEquals("Again", stored.getTitle());
        assertEquals("mp4", stored.getServerType());
        assertEquals("movie", stored.getCategoryType());

        viewModel.update(item("7", "Again", 300));
        await(items, list -> list.size() == 1 && list.get(0).getPosition() == 300);
        viewModel.insert(item("8", "Other", 0));
        await(items, list -> list.size() == 2);
        // Only the content id here matches the stored row, yet the row for "7" is removed and "8"
        // is left.
        viewModel.delete(item("7", null, 0));
        await(items, list -> list.size() == 1 && list.get(0).getContentId().equals("8"));
        viewModel.deleteAll();
        await(items, List::isEmpty);
    }
}
