/*
 * Resolves layout identifiers to the binding class that wraps an inflated view, and translates
 * between a view's layout tag string and its layout id. getDataBinder switches on the layout id
 * and hands the view to that layout's static bind method. In the bindings shown here, bind checks
 * the view tag and throws on a mismatch. getLayoutId goes the other way, turning a tag such as
 * "layout/fragment_inbox_0" into R.layout.fragment_inbox. convertBrIdToString maps a small integer
 * id to a name from a fixed, alphabetically ordered table. Unknown inputs give null or 0 rather
 * than an exception.
 */
package android.databinding;

public class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 21;
    public DataBinderMapper() {
    }
    /**
     * Each of the sixteen layout cases passes the view and component to that layout's bind method,
     * and the binding's concrete type follows the layout: R.layout.fragment_inbox gives a
     * FragmentInboxBinding.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.zenroro.titanicapp.R.layout.activity_interested_user_profile_:
                    return com.zenroro.titanicapp.databinding.ActivityInterestedUserProfileBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.activity_user__profile_:
                    return com.zenroro.titanicapp.databinding.ActivityUserProfileBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.books_item:
                    return com.zenroro.titanicapp.databinding.BooksItemBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_basic_info:
                    return com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_chat:
                    return com.zenroro.titanicapp.databinding.FragmentChatBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_completing_profile:
                    return com.zenroro.titanicapp.databinding.FragmentCompletingProfileBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_general_info:
                    return com.zenroro.titanicapp.databinding.FragmentGeneralInfoBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_inbox:
                    return com.zenroro.titanicapp.databinding.FragmentInboxBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.fragment_profile:
                    return com.zenroro.titanicapp.databinding.FragmentProfileBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.inbox_message_item:
                    return com.zenroro.titanicapp.databinding.InboxMessageItemBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.interest_item:
                    return com.zenroro.titanicapp.databinding.InterestItemBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.language_item:
                    return com.zenroro.titanicapp.databinding.LanguageItemBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.message_left:
                    return com.zenroro.titanicapp.databinding.MessageLeftBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.message_right:
                    return com.zenroro.titanicapp.databinding.MessageRightBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.movie_tv_item:
                    return com.zenroro.titanicapp.databinding.MovieTvItemBinding.bind(view, bindingComponent);
                case com.zenroro.titanicapp.R.layout.music_item:
                    return com.zenroro.titanicapp.databinding.MusicItemBinding.bind(view, bindingComponent);
        }
        // Layout ids outside the sixteen cases fall through to null, so callers must handle a null
        // binding.
        return null;
    }
    /**
     * Variant for a layout whose root is several views; its switch lists no layouts, so every id
     * reaches the null return.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    /**
     * Converts a view tag of the form layout/name_0 back into its layout id, returning 0 for null
     * or unrecognised tags.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0 before hashCode is called, which would otherwise throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Switching on the String hash narrows each tag to a single candidate cheaply. The equals
        // call in each case is still needed because unrelated strings can share a hash, and on
        // such a collision break falls through to return 0.
        final int code = tag.hashCode();
        switch(code) {
            case -1536928048: {
                if(tag.equals("layout/activity_interested_user_profile__0")) {
                    return com.zenroro.titanicapp.R.layout.activity_interested_user_profile_;
                }
                break;
            }
            case -865161795: {
                if(tag.equals("layout/activity_user__profile__0")) {
                    return com.zenroro.titanicapp.R.layout.activity_user__profile_;
                }
                break;
            }
            case -864444418: {
                if(tag.equals("layout/books_item_0")) {
                    return com.zenroro.titanicapp.R.layout.books_item;
                }
                break;
            }
            case 1820303994: {
                if(tag.equals("layout/fragment_basic_info_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_basic_info;
                }
                break;
            }
            case -1265947405: {
                if(tag.equals("layout/fragment_chat_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_chat;
                }
                break;
            }
            case -680860613: {
                if(tag.equals("layout/fragment_completing_profile_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_completing_profile;
                }
                break;
            }
            case -1870129664: {
                if(tag.equals("layout/fragment_general_info_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_general_info;
                }
                break;
            }
            case 612965901: {
                if(tag.equals("layout/fragment_inbox_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_inbox;
                }
                break;
            }
            case 1940278000: {
                if(tag.equals("layout/fragment_profile_0")) {
                    return com.zenroro.titanicapp.R.layout.fragment_profile;
                }
                break;
            }
            case -1470821926: {
                if(tag.equals("layout/inbox_message_item_0")) {
                    return com.zenroro.titanicapp.R.layout.inbox_message_item;
                }
                break;
            }
            case -1213070380: {
                if(tag.equals("layout/interest_item_0")) {
                    return com.zenroro.titanicapp.R.layout.interest_item;
                }
                break;
            }
            case -1452038170: {
                if(tag.equals("layout/language_item_0")) {
                    return com.zenroro.titanicapp.R.layout.language_item;
                }
                break;
            }
            case 1207863989: {
                if(tag.equals("layout/message_left_0")) {
                    return com.zenroro.titanicapp.R.layout.message_left;
                }
                break;
            }
            case -65762896: {
                if(tag.equals("layout/message_right_0")) {
                    return com.zenroro.titanicapp.R.layout.message_right;
                }
                break;
            }
            case 393946925: {
                if(tag.equals("layout/movie_tv_item_0")) {
                    return com.zenroro.titanicapp.R.layout.movie_tv_item;
                }
                break;
            }
            case -922614749: {
                if(tag.equals("layout/music_item_0")) {
                    return com.zenroro.titanicapp.R.layout.music_item;
                }
                break;
            }
        }
        // Reached for a tag with an unknown hash, or with a colliding hash that failed equals; 0
        // is never a valid Android resource id, so it signals not found.
        return 0;
    }
    /**
     * Looks the id up by position in InnerBrLookup.sKeys: id 0 gives "_all" and id 38 gives
     * "user", while id 39 or -1 fails the bounds check and yields null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * The table sits in a nested class, so the array is only built when convertBrIdToString first
     * touches it.
     */
    private static class InnerBrLookup {
        /**
         * Thirty-nine names in alphabetical order, where position is the id; inserting or
         * reordering entries shifts every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"age"
            ,"bio"
            ,"bioEdit"
            ,"books"
            ,"booksEdit"
            ,"context"
            ,"distanceWithIn"
            ,"distanceWithInS"
            ,"education"
            ,"educationEdit"
            ,"firstName"
            ,"fragment"
            ,"gender"
            ,"handler"
            ,"id"
            ,"interest"
            ,"interestedInFemale"
            ,"interestedInMale"
            ,"interestsEdit"
            ,"isPrivate"
            ,"isPrivateAvailable"
            ,"jobTitle"
            ,"language"
            ,"languageEdit"
            ,"lastName"
            ,"message"
            ,"messageLength"
            ,"meta"
            ,"mobileNumber"
            ,"movie"
            ,"moviesEdit"
            ,"music"
            ,"musicEdit"
            ,"name"
            ,"profile"
            ,"series"
            ,"tvSeriesEdit"
            ,"user"
        };
    }
}
