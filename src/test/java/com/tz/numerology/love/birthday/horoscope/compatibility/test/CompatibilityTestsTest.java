/*
 * Walks the compatibility screens as a returning Scorpio user: home() stores the user, navigate
 * opens the compatibility tab, and pickPartner goes through the sign grid, which starts a fresh
 * CompatibilityTest. Results are read from the views of the screens started along the way. The
 * rate prompt is checked by seeding the preferences it reads before a result screen opens.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CompatibilityTestsTest extends AppTestBase {

    /**
     * Message of the most recent alert dialog, used to read validation errors.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static CompatibilityTest compatibility() {
        return navigate(home(), R.id.compatibilitytest, CompatibilityTest.class);
    }

    /**
     * Scrolling and idling first make the RecyclerView bind the row, since
     * findViewHolderForAdapterPosition returns null for a row without a laid-out holder.
     */
    private static void openTest(CompatibilityTest screen, int row) {
        RecyclerView tests = screen.findViewById(R.id.compatibilitytest_recyclerview);
        tests.scrollToPosition(row);
        idle();
        tests.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_view).performClick();
    }

    /**
     * The sign argument is a grid child position, and index 3 gives Cancer in these tests. Picking
     * starts a new CompatibilityTest, which is returned.
     */
    private static CompatibilityTest pickPartner(CompatibilityTest screen, int sign) {
        screen.findViewById(R.id.partner_zodiac_sign_image_compatibility).performClick();
        ZodiacSignActivity signs = next(screen, ZodiacSignActivity.class);
        ((RecyclerView) signs.findViewById(R.id.zodiac_signs_gridview)).getChildAt(sign).performClick();
        return next(signs, CompatibilityTest.class);
    }

    @Test
    public void signTestsShowThePairsResultsFromTheDatabase() {
        CompatibilityTest screen = compatibility();
        assertEquals("Scorpio", text(screen, R.id.userZodiacSignName));
        // Row 0 with no partner chosen must alert and start nothing.
        openTest(screen, 0);
        assertEquals("Please select partner's zodiac sign", alert());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A user-sign pick left by back leaves no choice pending for the partner pick.
        screen.findViewById(R.id.user_zodiac_sign_image_compatibility).performClick();
        // Backing out of the user-sign grid must leave no pending choice, so the partner pick
        // below still sets the partner and the user stays Scorpio.
        next(screen, ZodiacSignActivity.class).onBackPressed();
        CompatibilityTest withPartner = pickPartner(screen, 3);
        assertEquals("Scorpio", text(withPartner, R.id.userZodiacSignName));
        assertEquals("Cancer", text(withPartner, R.id.partnerZodiacSignName));
        openTest(withPartner, 0);
        MarriageCompatibilityResult marriage = next(withPartner, MarriageCompatibilityResult.class);
        assertEquals("82%", text(marriage, R.id.marriage_compatibility_percent));
        assertEquals("Scorpio and Cancer share the water element. In marriage you understand each other's needs,"
                + " and your home runs on goals you both hold.", text(marriage, R.id.marriage_compatibility_result));
        marriage.findViewById(R.id.share_marriage_result_btn).performClick();
        // The share button starts a chooser, and the shared text lives in the wrapped intent under
        // EXTRA_INTENT.
        Intent share = shadowOf(marriage).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Percentage: 82%"));

        openTest(withPartner, 1);
        FriendshipCompatibilityResult friendship = next(withPartner, FriendshipCompatibilityResult.class);
        assertEquals("88%", text(friendship, R.id.friendship_compatibility_percentage));
        assertTrue(text(friendship, R.id.friendship_compatibility_result).startsWith("Scorpio and Cancer share the water element. As friends"));

        openTest(withPartner, 2);
        LoveCompatibilityResult love = next(withPartner, LoveCompatibilityResult.class);
        assertEquals("85%", text(love, R.id.love_compatibility_percentage));
        assertTrue(text(love, R.id.love_compatibility_result).startsWith("Scorpio and Cancer share the water element. The attraction"));
    }

    @Test
    public void numerologyChecksBothDatesAndShowsTheLifePathResult() {
        CompatibilityTest withPartner = pickPartner(compatibility(), 3);
        openTest(withPartner, 3);
        NumerlogyCompatibilityTest numerology = next(withPartner, NumerlogyCompatibilityTest.class);
        assertEquals("25/10/1990", text(numerology, R.id.your_birth_date));
        EditText partner = numerology.findViewById(R.id.partner_birth_date);

        // First an empty partner date, then 31/02/1990, which has the dd/MM/yyyy shape but is no
        // real date; neither starts the result screen.
        numerology.findViewById(R.id.checkNumerologyCompatibilityResult).performClick();
        assertEquals("Please enter yourpartner birth date", alert());
        partner.setText("31/02/1990");
        numerology.findViewById(R.id.checkNumerologyCompatibilityResult).performClick();
        assertEquals("Please enter your partner's birthdate in correct format", alert());
        assertEquals(null, shadowOf(numerology).getNextStartedActivity());

        // The same date on both sides: 2+5+1+0+1+9+9+0 = 27 and 2+7 = 9, matching the 9 expected
        // for both numbers.
        partner.setText("25/10/1990");
        numerology.findViewById(R.id.checkNumerologyCompatibilityResult).performClick();
        NumerologyCompatibilityResult result = next(numerology, NumerologyCompatibilityResult.class);
        assertEquals("9", text(result, R.id.your_number));
        assertEquals("9", text(result, R.id.your_partner_number));
        assertEquals("89%", text(result, R.id.numerology_compatibility_percentage));
        assertTrue(text(result, R.id.numerology_compatibility_result).startsWith("Life path 9 meets life path 9"));

        // 01/01/2000 gives 0+1+0+1+2+0+0+0 = 4, the partnerNumber extra checked on the started
        // intent.
        partner.setText("01/01/2000");
        numerology.findViewById(R.id.checkNumerologyCompatibilityResult).performClick();
        Intent other = shadowOf(numerology).getNextStartedActivity();
        assertEquals(9, other.getIntExtra("yourNumber", 0));
        assertEquals(4, other.getIntExtra("partnerNumber", 0));
    }

    /**
     * Seeds the counters the result screen reads on back (inappreview, count and applaunched),
     * then opens an Aries and Leo marriage result.
     */
    private static MarriageCompatibilityResult result(int visitsBefore, int shares) {
        prefs("MYPREFERENCE").edit().putInt("inappreview", visitsBefore).putInt("count", shares).putInt("applaunched", 1).commit();
        Intent intent = new Intent().putExtra("userZodiacSignNameString", "Aries").putExtra("partnerZodiacSignNameString", "Leo");
        return start(MarriageCompatibilityResult.class, intent);
    }

    /**
     * Recognises the rate prompt by its btn_later view and requires the screen behind it to still
     * be open.
     */
    private static boolean rateDialogShown(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_later) != null && !screen.isFinishing();
    }

    @Test
    public void backAsksForARatingOnlyWhenOneIsDue() {
        // Case one: inappreview 0 and count 0 give the prompt, and Later closes the screen.
        MarriageCompatibilityResult firstVisit = result(0, 0);
        firstVisit.onBackPressed();
        assertTrue(rateDialogShown(firstVisit));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertTrue(firstVisit.isFinishing());

        // Case two: 13 shares give the prompt despite earlier visits, and the stored count is
        // reset to 0.
        MarriageCompatibilityResult afterShares = result(2, 13);
        afterShares.onBackPressed();
        assertTrue(rateDialogShown(afterShares));
        assertEquals(0, prefs("MYPREFERENCE").getInt("count", -1));

        // Resetting the dialog shadow keeps the earlier prompt from being read as this case's
        // latest dialog.
        ShadowDialog.reset();
        // Case three: 2 visits and 3 shares give no prompt, and back simply finishes.
        MarriageCompatibilityResult noneDue = result(2, 3);
        noneDue.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(noneDue.isFinishing());
    }
}
