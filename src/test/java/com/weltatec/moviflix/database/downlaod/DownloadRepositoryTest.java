/*
 * Follows the download list through insert, update, a second insert, delete and delete all,
 * waiting after each step for the list to match.
 */
package com.weltatec.moviflix.database.downlaod;

import static com.weltatec.moviflix.database.LiveDataWait.await;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.models.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadRepositoryTest {

    @Test
    public void recordsFollowInsertUpdateDeleteAndDeleteAll() throws Exception {
        DownloadRepository repository = new DownloadRepository(RuntimeEnvironment.getApplication());
        LiveData<List<DownloadInfo>> downloads = repository.getAllDownloads();
        await(downloads, List::isEmpty);

        // DownloadInfo takes the download id, the file name and the percentage, in that order, as
        // the getters checked below show.
        repository.insert(new DownloadInfo(1, "a.mp4", 0));
        await(downloads, list -> list.size() == 1 && "a.mp4".equals(list.get(0).getFileName()));
        repository.update(new DownloadInfo(1, "a.mp4", 40));
        await(downloads, list -> list.size() == 1 && list.get(0).getPercentage() == 40);
        // A download with no file name is still stored, so the list grows to two.
        repository.insert(new DownloadInfo(2, null, 5));
        await(downloads, list -> list.size() == 2);
        // Delete finds the record by download id alone: the name is null and the percentage 0
        // here, yet record 1 goes and record 2 stays.
        repository.delete(new DownloadInfo(1, null, 0));
        await(downloads, list -> list.size() == 1 && list.get(0).getDownloadId() == 2);
        repository.deleteAll();
        await(downloads, List::isEmpty);
    }
}
