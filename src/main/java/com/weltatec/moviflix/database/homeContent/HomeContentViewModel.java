/*
 * Gives the UI the cached home content as LiveData and forwards new data to the repository for
 * storage. As an AndroidViewModel, it keeps the same repository and LiveData across configuration
 * changes.
 */
package com.weltatec.moviflix.database.homeContent;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.home.model.HomeData;

public class HomeContentViewModel extends AndroidViewModel {

    private HomeContentRepository repository;
   
    private LiveData<HomeData> content;
    
    public HomeContentViewModel(Application application) {
        super(application);
        
        repository = new HomeContentRepository(application);
        content = repository.getContent();
    }
    
    public LiveData<HomeData> getContent() {
        return content;
    }
    
    public void insert(HomeData homeData) {
        repository.insert(homeData);
    }
}
