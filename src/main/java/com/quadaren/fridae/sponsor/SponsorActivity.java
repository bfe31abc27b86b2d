/*
 * Shows a sponsor image full screen from the Sponsor parcelled into the launching intent, then
 * closes itself. onCreate inflates the layout, wires the close button and passes the extra to
 * showSponsor, which either installs an image fragment or finishes at once. A four-second RxJava
 * timer started in showSponsor finishes the screen unless the closing flag, which the close button
 * also sets, is already true. The timer's subscription is held in a composite that onDestroy
 * disposes.
 */
package com.quadaren.fridae.sponsor;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Sponsor;

import app.ui.image.ImageFragment;

import app.binding.SponsorActivityBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SponsorActivity extends AppCompatActivity {
    private SponsorActivityBinding binding;
    private ImageFragment fragment;
    /**
     * Set before an explicit finish() so the pending timer callback does not call finish() a
     * second time.
     */
    private boolean closing = false;
    /**
     * Holds each timer subscription, added in onSubscribe, so onDestroy can cancel a timer that
     * has not fired yet.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    private void onCloseClick(View v) {
        closing = true;
        finish();
    }

    public void showSponsor(Sponsor sponsor) {
        if(sponsor != null) {
            // An enabled value other than 1 closes the screen without showing anything, and the
            // timer below is still started.
            if(sponsor.getEnabled() == 1) {
                fragment = ImageFragment.newInstance(sponsor.get768x1024(), sponsor.getColour());
                try {
                    // The first fragment placed in the sponsor container is not put on the back
                    // stack; a later call replaces it and adds the transaction to the back stack.
                    if (getSupportFragmentManager() != null &&
                            getSupportFragmentManager().findFragmentById(R.id.sponsor) == null)
                        getSupportFragmentManager().beginTransaction().replace(R.id.sponsor, fragment).commit();
                    else if (getSupportFragmentManager() != null)
                        getSupportFragmentManager().beginTransaction().replace(R.id.sponsor, fragment).addToBackStack("fragment").commit();
                } catch (IllegalStateException e) {
                    // commit() throws IllegalStateException once the activity state has been
                    // saved, so the fragment is skipped rather than crashing the screen.
                    e.printStackTrace();
                }
            }else{closing = true;finish();}
            // close automatically after 4 seconds unless already closing
            Observable.timer(4000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) { timers.add(d); }
                        @Override
                        public void onNext(Long value) {
                            if(!closing){
                                try {finish();} catch (Exception e) { e.printStackTrace();}
                            }
                        }
                        @Override
                        public void onError(Throwable t) { t.printStackTrace(); }
                        @Override
                        public void onComplete() { }
                    });
        }else{finish();}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SponsorActivityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        binding.btnCloseSponsor.setOnClickListener(v -> onCloseClick(v));
        Sponsor sponsor = getIntent().getParcelableExtra("sponsor");
        showSponsor(sponsor);
    }

    @Override
    protected void onDestroy() {
        timers.dispose();
        super.onDestroy();
    }
}
