package unnamed

/**
 * The Amazon Appstore's test cases of its user age data: each asks the test content provider
 * (`content://amzn_test_appstore/getUserAgeData?testOption=N`) for its mock answer number N.
 */
enum class DebugTestCase(val testOption: Int) {
    TestOption1(1),
    TestOption2(2),
    TestOption3(3),
    TestOption4(4),
    TestOption5(5),
    TestOption6(6),
    TestOption7(7),
    TestOption8(8),
    TestOption9(9),
    TestOption10(10),
    TestOption11(11),
    ;

    val uri: String get() = "content://amzn_test_appstore/getUserAgeData?testOption=$testOption"
}
