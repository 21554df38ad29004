/*
 * Shows a fullscreen quiz welcome screen that renders TeX-style math strings through two MathView
 * libraries. onCreate fills three KaTeX-based views, held in locals, with a question, its
 * space-escaped form and a division expression. onResume looks up a view from the other library,
 * keeps it in a static field and gives it the baaje1 text, and onDestroy clears that static field.
 */
package com.alledor.entab.parent.QuizModule;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

import io.github.kexanie.library.MathView;

public class WelcomeQuizActivity extends AppCompatActivity{

    public static String valueeee;
    Button Continue;
    String tex = "This come from string. You can insert inline formula: \\(ax^2 + bx + c = 0\\) or displayed formula: $$\\sum_{i=0}^n i^2 = \\frac{(n^2+n)(2n+1)}{6}$$";
    String orignal = "$~{\\[100^{0}\\]+\\[20^{0}\\]+\\[5^{0}\\]}$";
    String orignal2222 = "$~\\[{100^{0}\\}+\\{20^{0}\\}+\\{5^{0}\\}$";
    String orignal333="\\[100^{0}+20^{0}+5^{0}\\]";
    String orgeee="\\[IF 2^3x = 8^3x+1 THEN THE VALUE OF X IS\\]";
    String org = "$\\int_0^\\infty e^{-x^2} dx=\\frac{\\sqrt{\\pi}}{2}$";
    String org1 = "\\[ \\frac{2}{4} =\\fbox{$\\displaystyle \\frac{1}{2}$} \\]";
    String org2="$~{x = \\{x\\,|\\,x\\in\\mathbb{R_{\\ge0}}\\}}$";
    String first= "\\[2^{5}\\] \u00F7 \\[2^{-6}\\] IS";
    String second= "$$\\[2^{5}\\] \u00F7 \\[2^{-6}\\] IS$$";
    String third= "\\2^{5}\\ \u00F7 \\2^{-6}\\ IS";
    String four="\\[2^{5} \u00F7 2^{-6}\\] IS";
    String five="$\\sin\\x{(a+b)}$";
    String baaje1="$$IF[2^{3}] x  = [8^{3}] x+1 THEN \\ THE \\ VALUE \\ OF \\ X \\ IS$$";
    String gkjkfj="\\[IF 2^3x = 8^3x+1 THEN THE VALUE OF X IS\\]";
    String question="IF\u00A0\\[2^{3x} =8^{3x+1}\\] THEN THE VALUE OF x IS";

    public static MathView formula_two4,formula_two3,formula_two2,formula_two1,formula_two;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_quiz);
        // These locals shadow the static fields of the same names, so the static fields are left
        // untouched here.
        katex.hourglass.in.mathlib.MathView formula_two= (katex.hourglass.in.mathlib.MathView) findViewById(R.id.mathsss);
        katex.hourglass.in.mathlib.MathView formula_two1= (katex.hourglass.in.mathlib.MathView) findViewById(R.id.mathsss1);
         katex.hourglass.in.mathlib.MathView formula_two2= (katex.hourglass.in.mathlib.MathView) findViewById(R.id.mathsss2);
        formula_two.setClickable(true);
        String question="\\[IF 2^{3} x  = 8^{3} x+1 THEN THE VALUE OF X IS\\]";
        // escape spaces so KaTeX keeps them inside the math block
        String newSring = question.replace(" ", " \\ ");
        formula_two.setDisplayText(question);
        formula_two.setTextSize(18);
        formula_two.setFitsSystemWindows(true);
        formula_two.setElevation(5);
        // Only the logged text gets the extra backslash: with newSring beginning "\[IF \ 2^{3} \
        // x", the log shows "\[IF \ 2^{3}\ \ x", while formula_two1 receives newSring unchanged.
        Log.d("newSring", newSring.substring(0,12) + "\\"+ newSring.substring(12));
        // Each space in question becomes " \ ", so "IF 2^{3}" becomes "IF \ 2^{3}".
        formula_two1.setDisplayText(newSring);
        formula_two1.setTextSize(13);
        formula_two1.setFitsSystemWindows(true);
        formula_two1.setElevation(5);


         String baaje="$$[2^{5}] / [2^{-6}]\u00A0 IS $$";
        formula_two2.setDisplayText(baaje);
     }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on each return to the foreground, so the view is looked
        // up and its text reset every time.
        formula_two= (MathView) findViewById(R.id.formula_two);
        formula_two.setText(baaje1);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field stops it from holding a view, and through it this activity,
        // after destruction.
        formula_two = null;
        super.onDestroy();
    }
}
