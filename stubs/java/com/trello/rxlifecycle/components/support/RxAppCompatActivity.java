// Stand-in for RxLifecycle's RxAppCompatActivity (served only for the old support library): the same base on androidx; the app uses none of its lifecycle binding.
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}
